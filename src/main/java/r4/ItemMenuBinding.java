/*
 * Binds one menu row, an icon and a title, inflated from item_menu for a given parent.
 */
package r4;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.spbu.agym.edu.ais.R;

/** View binding for layout/item_menu.xml. */
public final class ItemMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageIcon;
    public final TextView textTitle;

    private ItemMenuBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        imageIcon = rootView.findViewById(R.id.imageIcon);
        textTitle = rootView.findViewById(R.id.textTitle);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root layout params suited to that container, while false holds
        // back attaching so it can happen explicitly below.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            // This is the only place the row is added. With attachToParent true, a null parent
            // throws here.
            parent.addView(root);
        }
        return new ItemMenuBinding(root);
    }
}
