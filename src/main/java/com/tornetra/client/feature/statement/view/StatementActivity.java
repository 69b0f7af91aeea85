/*
 * Shows one journal statement. It reads a serialized Args.Journal from the args extra of its
 * intent and puts the title and subtitle into the statement item layout.
 */
package com.tornetra.client.feature.statement.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

import ru.spbu.agym.edu.ais.R;

/** One statement: its title and subtitle from the args it was opened with. */
public final class StatementActivity extends AppCompatActivity {
    public static final String EXTRA_ARGS = "args";

    /**
     * Serializable so an instance can travel as an Intent extra.
     */
    public abstract static class Args implements Serializable {
        public static final class Journal extends Args {
            private final String title;
            private final String subjectName;
            private final long subjectId;
            private final String subtitle;
            /**
             * subjectName, subjectId and groupName travel with the args, but this activity
             * displays only the title and subtitle.
             */
            private final String groupName;

            public Journal(String title, String subjectName, long subjectId, String subtitle, String groupName) {
                this.title = title;
                this.subjectName = subjectName;
                this.subjectId = subjectId;
                this.subtitle = subtitle;
                this.groupName = groupName;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.item_statement);
        // The cast requires the opener to have put an Args.Journal under EXTRA_ARGS.
        Args.Journal journal = (Args.Journal) getIntent().getSerializableExtra(EXTRA_ARGS);
        ((TextView) findViewById(R.id.statementName)).setText(journal.getTitle());
        ((TextView) findViewById(R.id.statementSubtitle)).setText(journal.getSubtitle());
    }
}
