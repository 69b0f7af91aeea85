/*
 * Wraps the inflated authorization layout, which has a LinearLayout root, and finds its views
 * once: the school, login and password fields, the eye icon, the login button, the Gosuslugi card
 * and divider, and the nested progress bar binding. The authorization tests reach the form through
 * these fields.
 */
package r4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.spbu.agym.edu.ais.R;

/** View binding for layout/authorization.xml. */
public final class AuthorizationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout schoolContainer;
    public final EditText schoolField;
    public final EditText loginField;
    public final EditText passwordField;
    public final AppCompatImageView passwordVisibility;
    public final AppCompatButton login;
    public final View gosuslugiDivider;
    public final CardView loginViaGosuslugi;
    public final LayoutProgressBarBinding progressBarLayout;

    private AuthorizationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        schoolContainer = rootView.findViewById(R.id.schoolContainer);
        schoolField = rootView.findViewById(R.id.schoolField);
        loginField = rootView.findViewById(R.id.loginField);
        passwordField = rootView.findViewById(R.id.passwordField);
        passwordVisibility = rootView.findViewById(R.id.passwordVisibility);
        login = rootView.findViewById(R.id.login);
        gosuslugiDivider = rootView.findViewById(R.id.gosuslugiDivider);
        loginViaGosuslugi = rootView.findViewById(R.id.loginViaGosuslugi);
        // The progress bar part is a separate layout whose root must be a FrameLayout, or bind
        // throws on the cast.
        progressBarLayout = LayoutProgressBarBinding.bind(rootView.findViewById(R.id.progressBarLayout));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AuthorizationBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached here. The cast requires a LinearLayout
        // root.
        return new AuthorizationBinding((LinearLayout) inflater.inflate(R.layout.authorization, null, false));
    }
}
