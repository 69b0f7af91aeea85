/*
 * A placeholder fragment that shows its title resource as centred text. The resource id travels in
 * the fragment's arguments, so the title is still there when the fragment is recreated.
 */
package com.tornetra.client.feature.main.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import m6.TitledFragment;

/** A section that has no content in the app yet: it shows its title. */
public final class TitleFragment extends Fragment implements TitledFragment {
    private static final String TITLE = "title";

    public static FragmentScreen screen(int titleRes) {
        // The screen key joins title with the resource id, so each section gets its own key. The
        // same constant is the argument key the id is read back from.
        return FragmentScreen.Companion.invoke(TITLE + titleRes, true, factory -> {
            TitleFragment fragment = new TitleFragment();
            Bundle args = new Bundle();
            args.putInt(TITLE, titleRes);
            fragment.setArguments(args);
            return fragment;
        });
    }

    @Override
    public int getTitleRes() {
        // requireArguments throws if the fragment was created without going through screen().
        return requireArguments().getInt(TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(getTitleRes());
        return text;
    }
}
