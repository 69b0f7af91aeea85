/*
 * Stores the day/night choice under the key mode in the private theme preferences and passes it to
 * AppCompat as the default night mode.
 */
package ba;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/** The chosen day/night mode: saved in preferences and applied with AppCompatDelegate. */
public final class ThemeSettings {
    public enum Mode {
        System(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        Day(AppCompatDelegate.MODE_NIGHT_NO),
        Night(AppCompatDelegate.MODE_NIGHT_YES);

        private final int nightMode;

        Mode(int nightMode) {
            this.nightMode = nightMode;
        }
    }

    private final SharedPreferences preferences;

    public ThemeSettings(Context context) {
        preferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }

    public Mode getMode() {
        // With nothing saved, the mode defaults to System, which follows the device setting.
        return Mode.valueOf(preferences.getString("mode", Mode.System.name()));
    }

    public void setMode(Mode mode) {
        // apply() writes to disk later, but the in-memory preferences already hold the new value,
        // so the apply() that follows reads it.
        preferences.edit().putString("mode", mode.name()).apply();
        apply();
    }

    public void apply() {
        AppCompatDelegate.setDefaultNightMode(getMode().nightMode);
    }
}
