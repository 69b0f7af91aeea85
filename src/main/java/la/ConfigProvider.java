/*
 * Holds the map of remote config values. It is empty until update replaces it wholesale with the
 * map it is given, which is kept as is.
 */
package la;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Collections;
import java.util.Map;

/** The remote config values last activated. */
public final class ConfigProvider {
    private Map<String, FirebaseRemoteConfigValue> values = Collections.emptyMap();

    public void update(Map<String, FirebaseRemoteConfigValue> values) {
        this.values = values;
    }
}
