package y9;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import la.ConfigProvider;

/** Fetches and activates the remote config, then hands the active values to the provider. */
public final class RemoteConfigFetcher {
    public static final RemoteConfigFetcher INSTANCE = new RemoteConfigFetcher();

    private RemoteConfigFetcher() {
    }

    public void fetch(ConfigProvider configProvider, FirebaseRemoteConfig remoteConfig) {
        // Runs on any completion, failed fetches included, and passes on whatever values are
        // active then.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> configProvider.update(remoteConfig.getAll()));
    }
}
