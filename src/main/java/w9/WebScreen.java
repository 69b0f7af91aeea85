package w9;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.spbu.agym.edu.ais.R;

/** A page of the school's server, opened in the browser. */
public abstract class WebScreen extends IntentScreen {
    private final String path;

    WebScreen(String path) {
        this.path = path;
    }

    @Override
    public Intent createIntent(Context context) {
        // Example: path schools gives server_url followed by schools; with no app to handle the
        // view intent, starting it throws.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.server_url) + path));
    }
}
