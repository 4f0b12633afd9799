// Stand-in for the Firebase Realtime Database's DataSnapshot: a key and the value under it in the
// local tree (see FirebaseDatabase): String, Long, Double, Boolean, a Map for a node, or null.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), at(value, path));
    }

    public Object getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    static Object at(Object node, String path) {
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            }
        }
        return node;
    }
}
