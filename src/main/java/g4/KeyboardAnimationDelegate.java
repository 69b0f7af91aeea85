/*
 * Shows or hides one view depending on whether the keyboard is up. After attach it listens for
 * inset changes on the decor view. resume re-reads the current insets so the view is correct on
 * returning to the screen.
 */
package g4;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import m4.ViewExtensions;

/** Hides the attached view while the keyboard is up and shows it again when the keyboard goes. */
public final class KeyboardAnimationDelegate {
    private final Activity activity;
    /**
     * Null until attach is called; until then update does nothing.
     */
    private View view;

    public KeyboardAnimationDelegate(Activity activity) {
        this.activity = activity;
    }

    public void attach(View view) {
        this.view = view;
        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), (root, insets) -> {
            update(insets);
            // Passing the insets on keeps the decor view's default inset handling.
            return ViewCompat.onApplyWindowInsets(root, insets);
        });
    }

    public void resume() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // Null while the decor view is not yet attached to a window.
        if (insets != null) {
            update(insets);
        }
    }

    public void hideKeyboard() {
        InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    private void update(WindowInsetsCompat insets) {
        if (view != null) {
            ViewExtensions.setVisible(view, !insets.isVisible(WindowInsetsCompat.Type.ime()));
        }
    }
}
