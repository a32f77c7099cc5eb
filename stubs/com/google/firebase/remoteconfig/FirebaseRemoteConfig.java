// Stand-in for the remote-config SDK (no server here): it answers the in-app defaults.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private final Map<String, Object> defaults = new HashMap<>();

    public void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
