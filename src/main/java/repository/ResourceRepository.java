package repository;

import android.content.Context;

/** The app's strings for code that has no context of its own. */
public final class ResourceRepository {
    private final Context context;

    public ResourceRepository(Context context) {
        this.context = context;
    }

    /**
     * args fill the string's format placeholders in order.
     */
    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }
}
