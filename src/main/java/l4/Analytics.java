package l4;

import android.util.Log;

/** The app's analytics: each event is written to the log. */
public final class Analytics {
    public void log(AnalyticsEvent event) {
        // Only the event's name is logged, under the tag Analytics.
        Log.i("Analytics", event.name());
    }
}
