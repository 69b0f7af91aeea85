/*
 * Opens the statement activity with the given arguments under its EXTRA_ARGS extra. The screen key
 * comes from IntentScreen and is the class name, so every StatementScreen shares one key whatever
 * its arguments.
 */
package navigation;

import android.content.Context;
import android.content.Intent;

import com.tornetra.client.feature.statement.view.StatementActivity;

import w9.IntentScreen;

public final class StatementScreen extends IntentScreen {
    private final StatementActivity.Args args;

    public StatementScreen(StatementActivity.Args args) {
        this.args = args;
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, StatementActivity.class).putExtra(StatementActivity.EXTRA_ARGS, args);
    }
}
