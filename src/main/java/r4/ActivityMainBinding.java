/*
 * Wraps the inflated main layout, whose root must be a DrawerLayout, and looks up each child once
 * in the constructor, so callers read fields instead of searching. The toolbar and drawer parts
 * get their own nested bindings, built from the views found here.
 */
package r4;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import ru.spbu.agym.edu.ais.R;

/** View binding for layout/activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final ImageView imageDrawer;
    public final LayoutToolbarBinding toolbarLayout;
    public final LinearLayout layoutStatement;
    public final LinearLayout layoutAnnouncements;
    public final LinearLayout layoutMessages;
    public final TextView textBadgeAnnouncements;
    public final TextView textBadgeMessages;
    public final LayoutDrawerBinding drawerViewLayout;

    private ActivityMainBinding(DrawerLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no view with that id, so each field is
        // only as sure as the layout.
        imageDrawer = rootView.findViewById(R.id.imageDrawer);
        toolbarLayout = LayoutToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout));
        layoutStatement = rootView.findViewById(R.id.layoutStatement);
        layoutAnnouncements = rootView.findViewById(R.id.layoutAnnouncements);
        layoutMessages = rootView.findViewById(R.id.layoutMessages);
        textBadgeAnnouncements = rootView.findViewById(R.id.textBadgeAnnouncements);
        textBadgeMessages = rootView.findViewById(R.id.textBadgeMessages);
        drawerViewLayout = LayoutDrawerBinding.bind(rootView.findViewById(R.id.drawerViewLayout));
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not resolved against a container.
        // The cast throws if the layout's root is not a DrawerLayout.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
