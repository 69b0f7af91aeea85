package w9;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tornetra.client.feature.main.view.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The main screen as the new task, with the given extras (such as FLAG_TO_MESSAGES). */
public final class MainScreen extends IntentScreen {
    private final Bundle extras;

    /** Kotlin's default-arguments constructor: mask bit 1 leaves the extras empty. */
    public MainScreen(Bundle extras, int mask, DefaultConstructorMarker marker) {
        // Mask 1 ignores extras and uses a new empty bundle; mask 0 keeps extras.
        this.extras = (mask & 1) != 0 ? new Bundle() : extras;
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class).putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
