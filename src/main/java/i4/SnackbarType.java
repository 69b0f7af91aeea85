package i4;

import ru.spbu.agym.edu.ais.R;

/** The kind of a snackbar message, with its background colour. */
public enum SnackbarType {
    ERROR(R.color.snackbarError);

    /**
     * A colour resource id, not a colour value; resolve it before drawing.
     */
    private final int colorRes;

    SnackbarType(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
