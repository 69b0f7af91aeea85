/*
 * Shows a long snackbar over the activity's content, with its background set to the colour
 * resource that the message type supplies.
 */
package i4;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/** Shows messages as snackbars over the activity's content, coloured by their type. */
public final class SnackbarDelegate {
    private final Activity activity;

    public SnackbarDelegate(Activity activity) {
        this.activity = activity;
    }

    public void show(SnackbarType type, String text) {
        // android.R.id.content exists in every activity, so no layout needs its own anchor view.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, type.getColorRes()));
        snackbar.show();
    }
}
