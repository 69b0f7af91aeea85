/*
 * Keeps the session as a single Gson JSON string under the key auth, in private preferences of the
 * same name, and reads, replaces or removes it as a whole.
 */
package com.tornetra.client.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import qa.AuthEntity;

/** The signed-in session, kept in preferences. */
public final class AuthStorage {
    private static final String KEY = "auth";
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AuthStorage(Context context) {
        preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public AuthEntity load() {
        String json = preferences.getString(KEY, null);
        // With nothing stored, load returns a new AuthEntity rather than null, so callers need no
        // null check.
        return json == null ? new AuthEntity() : gson.fromJson(json, AuthEntity.class);
    }

    public void save(AuthEntity authEntity) {
        preferences.edit().putString(KEY, gson.toJson(authEntity)).apply();
    }

    public void clear() {
        preferences.edit().remove(KEY).apply();
    }
}
