/*
 * Tests of the statements list, the main screen's start fragment, against the test server. The
 * flow is to sign in, open MainActivity and read the list back as strings to compare with ROWS.
 * The file also covers the error snackbar and empty list when the server is down, a reload once
 * the server is back, and the tap on a row that starts StatementActivity.
 */
package com.tornetra.client.feature.statements.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ab.AuthorizeUserUseCase;

import com.tornetra.client.ServerTest;
import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.data.ServerApi;
import com.tornetra.client.feature.main.view.MainActivity;
import com.tornetra.client.feature.statement.view.StatementActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.spbu.agym.edu.ais.R;

import server.StubServer;

public class StatementsFragmentTest extends ServerTest {
    /**
     * Header rows are plain text. Statement rows take the form "name | subtitle | icon entry name"
     * that rows() builds, in the order the list shows them under their headers.
     */
    private static final List<String> ROWS = Arrays.asList(
            "Классное руководство: 10А",
            "Алгебра | Петрова А. И. | ic_statement_algebra",
            "Русский язык и литература | Смирнова Е. В. | ic_statement_literature",
            "Класс 10Б",
            "Проектная работа | Козлов Д. С. | ic_statement_class",
            "Группа: английский язык",
            "Английский язык | Орлова М. П. | ic_statement_foreign");

    private static void signIn() {
        // Signing in is kept apart from open() so that the error test can launch while the server
        // is stopped.
        new AuthorizeUserUseCase(ServerApi.create(RuntimeEnvironment.getApplication()), new AuthStorage(RuntimeEnvironment.getApplication()))
                .execute(new AuthorizeUserUseCase.Params("edu", "ivanov", "secret")).blockingAwait();
    }

    /** Opens the main screen, whose start screen is the statements list. */
    private MainActivity open() {
        return launch(MainActivity.class, new Intent()).get();
    }

    private static StatementsFragment fragment(MainActivity activity) {
        // The cast holds only while the container shows the statements fragment.
        return (StatementsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static LinearLayout list(MainActivity activity) {
        return fragment(activity).requireView().findViewById(R.id.statementsList);
    }

    private static List<String> rows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        LinearLayout list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Headers are bare TextViews; any other child is a statement row whose name, subtitle
            // and icon are read.
            if (row instanceof TextView) {
                rows.add(((TextView) row).getText().toString());
            } else {
                ImageView icon = row.findViewById(R.id.statementIcon);
                rows.add(((TextView) row.findViewById(R.id.statementName)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.statementSubtitle)).getText() + " | "
                        + activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
            }
        }
        return rows;
    }

    @Test
    public void classGroupsOfTheServersJournalsAreListedUnderTheirHeaders() {
        signIn();
        MainActivity activity = open();

        assertEquals("Успеваемость", activity.getSupportActionBar().getTitle().toString());
        assertEquals(ROWS, rows(activity));
        assertEquals(View.GONE, fragment(activity).requireView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void serverErrorShowsTheSnackbarAndReloadLoadsAgain() throws IOException {
        // The server is stopped before the screen opens, so the first load fails.
        server.stop();
        MainActivity activity = open();

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_connection), snackbar.getText().toString());
        assertEquals(View.GONE, fragment(activity).requireView().findViewById(R.id.progressBar).getVisibility());
        // A failed load must leave the list empty, with no header rows.
        assertEquals(0, list(activity).getChildCount());

        // The server restarts on the same port that the app calls. Its sessions start empty, so
        // the test must sign in again before reloading.
        server = StubServer.start(port);
        signIn();
        // The reload goes through the fragment's presenter directly, and the rows are expected
        // right after it.
        fragment(activity).presenter.reload();
        assertEquals(ROWS, rows(activity));
    }

    @Test
    public void tappedStatementOpensWithItsArgs() {
        signIn();
        MainActivity activity = open();

        // Child 0 is the "Классное руководство: 10А" header, so child 1 is the Algebra row.
        list(activity).getChildAt(1).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the test launches StatementActivity by
        // hand to check what it received.
        StatementActivity statement = launch(StatementActivity.class, started).get();
        assertEquals("Алгебра", ((TextView) statement.findViewById(R.id.statementName)).getText().toString());
        assertEquals("Петрова А. И.", ((TextView) statement.findViewById(R.id.statementSubtitle)).getText().toString());
    }
}
