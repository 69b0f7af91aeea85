/*
 * Stand-in for Firebase Remote Config, which Maven Central does not serve and whose backend can't
 * be had here: no remote values exist, so fetchAndActivate activates nothing and getAll answers the
 * (empty) active values.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        // Fixed false here. The real call fetches remotely first.
        return Tasks.forResult(false);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(active);
    }
}
