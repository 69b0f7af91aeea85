/*
 * Binds the drawer panel found inside the main layout: avatar, title, section rows, logout row and
 * menu container. It never inflates; bind wraps a view that ActivityMainBinding has already found.
 */
package r4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.spbu.agym.edu.ais.R;

/** View binding for layout/layout_drawer.xml. */
public final class LayoutDrawerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imageAvatar;
    public final TextView textDrawerTitle;
    public final LinearLayout menuContainer;
    /**
     * These four row ids are the drawer ids that Screen lists for its sections, so a section can
     * reach its row by id.
     */
    public final TextView drawerLayoutStatement;
    public final TextView drawerLayoutAnnouncements;
    public final TextView drawerLayoutMessages;
    public final TextView drawerLayoutSchedule;
    public final TextView layoutLogout;

    private LayoutDrawerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        imageAvatar = rootView.findViewById(R.id.imageAvatar);
        textDrawerTitle = rootView.findViewById(R.id.textDrawerTitle);
        menuContainer = rootView.findViewById(R.id.menuContainer);
        drawerLayoutStatement = rootView.findViewById(R.id.drawerLayoutStatement);
        drawerLayoutAnnouncements = rootView.findViewById(R.id.drawerLayoutAnnouncements);
        drawerLayoutMessages = rootView.findViewById(R.id.drawerLayoutMessages);
        drawerLayoutSchedule = rootView.findViewById(R.id.drawerLayoutSchedule);
        layoutLogout = rootView.findViewById(R.id.layoutLogout);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutDrawerBinding bind(View rootView) {
        // The cast throws unless the view is a LinearLayout. A null view passes the cast and then
        // fails at the first findViewById.
        return new LayoutDrawerBinding((LinearLayout) rootView);
    }
}
