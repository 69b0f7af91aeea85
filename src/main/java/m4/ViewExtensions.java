/*
 * Shows or hides a view. Hidden means GONE, so the view takes no layout space.
 */
package m4;

import android.view.View;

public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
