package w9;

import android.os.Bundle;

import com.github.terrakok.cicerone.androidx.ActivityScreen;

/** A Cicerone screen that is an activity started by its intent. */
public abstract class IntentScreen implements ActivityScreen {
    @Override
    public Bundle getStartActivityOptions() {
        // Null: the activity starts with no options bundle.
        return null;
    }

    @Override
    public String getScreenKey() {
        // Keyed by class, so screens of one class share a key whatever their args.
        return getClass().getName();
    }
}
