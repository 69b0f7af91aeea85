/* Stand-in for Firebase Remote Config (not served on Maven Central): one remote config value. */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
}
