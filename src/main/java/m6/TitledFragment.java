package m6;

/** A fragment whose title the main screen's toolbar shows. */
public interface TitledFragment {
    /**
     * A string resource id for the toolbar title, not the text.
     */
    int getTitleRes();
}
