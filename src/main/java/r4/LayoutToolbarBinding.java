/*
 * Wraps a view that is itself the toolbar, so no lookup is needed, and toolbar and getRoot return
 * the same object. bind throws on the cast if the view is not a Toolbar.
 */
package r4;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** View binding for layout/layout_toolbar.xml: its root is the toolbar. */
public final class LayoutToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;

    private LayoutToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Toolbar getRoot() {
        return toolbar;
    }

    public static LayoutToolbarBinding bind(View rootView) {
        return new LayoutToolbarBinding((Toolbar) rootView);
    }
}
