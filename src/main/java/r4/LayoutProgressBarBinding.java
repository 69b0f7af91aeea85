/*
 * Binds the included progress bar part by wrapping an already found FrameLayout and looking up its
 * ProgressBar. The tests read the bar's visibility through progressBarLayout to check that loading
 * has ended.
 */
package r4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import ru.spbu.agym.edu.ais.R;

/** View binding for layout/layout_progress_bar.xml. */
public final class LayoutProgressBarBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;

    private LayoutProgressBarBinding(FrameLayout rootView) {
        this.rootView = rootView;
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutProgressBarBinding bind(View rootView) {
        return new LayoutProgressBarBinding((FrameLayout) rootView);
    }
}
