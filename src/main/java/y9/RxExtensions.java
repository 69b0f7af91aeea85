/*
 * Wraps RxBinding so callers get view events as streams. Like RxBinding's own observables, these
 * must be subscribed on the main thread.
 */
package y9;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;

import kotlin.Unit;

/** The views' events as observables. */
public final class RxExtensions {
    private RxExtensions() {
    }

    public static Observable<Unit> clicks(View view) {
        return RxView.clicks(view);
    }

    /** The current text first, then every change. */
    public static Observable<String> textChanges(TextView view) {
        // toString copies the text out, because the emitted CharSequence can be the field's live,
        // mutable text.
        return RxTextView.textChanges(view).map(CharSequence::toString);
    }

    public static Observable<Unit> menuClicks(MenuItem item) {
        return RxMenuItem.clicks(item);
    }
}
