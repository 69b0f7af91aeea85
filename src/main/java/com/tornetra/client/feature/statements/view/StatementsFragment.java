/*
 * Shows the statements list its presenter supplies. Each update rebuilds a layout of header rows
 * and statement rows, and a progress bar is toggled while loading. The presenter comes from the
 * App, and row clicks are passed back to it. Errors appear as snackbars over the hosting activity.
 */
package com.tornetra.client.feature.statements.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.tornetra.client.App;
import com.tornetra.client.feature.statements.presenter.StatementsPresenter;

import i4.SnackbarDelegate;
import i4.SnackbarType;

import java.util.List;

import m4.ViewExtensions;
import m6.TitledFragment;

import model.StatementsItem;

import moxy.MvpAppCompatFragment;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.spbu.agym.edu.ais.R;

import view.StatementsView;

/** The statements list: group headers, each followed by its statements. */
public final class StatementsFragment extends MvpAppCompatFragment implements StatementsView, TitledFragment {
    /**
     * One shared screen object, which the router knows by the key statements; each creation makes
     * a new fragment.
     */
    public static final FragmentScreen SCREEN = FragmentScreen.Companion.invoke("statements", true, factory -> new StatementsFragment());

    @InjectPresenter
    StatementsPresenter presenter;

    @ProvidePresenter
    StatementsPresenter providePresenter() {
        // Moxy calls this when it needs a presenter; the App wires it to the shared router and
        // session store.
        return ((App) requireActivity().getApplication()).createStatementsPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_statements, container, false);
    }

    @Override
    public int getTitleRes() {
        return R.string.screen_statements;
    }

    @Override
    public void showStatements(List<StatementsItem> items) {
        LinearLayout list = requireView().findViewById(R.id.statementsList);
        // Old rows are removed first, so a repeated call replaces the list instead of appending to
        // it.
        list.removeAllViews();
        for (StatementsItem item : items) {
            // A header gets a header row and skips the rest of the loop; every other item is cast
            // to Statement.
            if (item instanceof StatementsItem.Header) {
                TextView header = (TextView) getLayoutInflater().inflate(R.layout.item_statement_header, list, false);
                header.setText(((StatementsItem.Header) item).getTitle());
                list.addView(header);
                continue;
            }
            StatementsItem.Statement statement = (StatementsItem.Statement) item;
            View row = getLayoutInflater().inflate(R.layout.item_statement, list, false);
            ((ImageView) row.findViewById(R.id.statementIcon)).setImageResource(statement.getIconResId());
            ((TextView) row.findViewById(R.id.statementName)).setText(statement.getName());
            ((TextView) row.findViewById(R.id.statementSubtitle)).setText(statement.getSubtitle());
            // Each listener captures its own loop variable, so a click reports that row's item.
            row.setOnClickListener(clicked -> presenter.openStatement(statement));
            list.addView(row);
        }
    }

    @Override
    public void showLoading() {
        ViewExtensions.setVisible(requireView().findViewById(R.id.progressBar), true);
    }

    @Override
    public void hideLoading() {
        ViewExtensions.setVisible(requireView().findViewById(R.id.progressBar), false);
    }

    @Override
    public void showSnackbar(SnackbarType type, String text) {
        // A new delegate for each message, since it needs only the activity.
        new SnackbarDelegate(requireActivity()).show(type, text);
    }
}
