// Stand-in for the Firebase Realtime Database (not served by any registry): a working database
// over one JSON tree in a local file, with nothing sent over a network. The file is the one the
// system property "firebase.database.file" names, or else the app's files-dir copy
// (files/firebase/database.json) of the asset firebase/database.json. Writes are saved to that file.
package com.google.firebase.database;

import android.app.Application;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Context app;
    private final File file;
    final Map<String, Object> root;

    private FirebaseDatabase(Context app) {
        this.app = app;
        String setting = System.getProperty("firebase.database.file");
        file = setting != null ? new File(setting).getAbsoluteFile() : new File(app.getFilesDir(), "firebase/database.json");
        try (InputStream in = file.exists() ? new FileInputStream(file) : app.getAssets().open("firebase/database.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            root = toMap(new JSONObject(bytes.toString("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("database file unreadable: " + file, e);
        }
    }

    /** The database of the running app (the real one finds it through FirebaseApp). */
    public static synchronized FirebaseDatabase getInstance() {
        Context current = currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseDatabase(current);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    @SuppressWarnings("unchecked")
    synchronized void setValue(String path, Object value) {
        Map<String, Object> node = root;
        String last = null;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (last != null) {
                if (!(node.get(last) instanceof Map)) node.put(last, new LinkedHashMap<String, Object>());
                node = (Map<String, Object>) node.get(last);
            }
            last = part;
        }
        if (value == null) node.remove(last); else node.put(last, value);
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new JSONObject(root).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("database file unwritable: " + file, e);
        }
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // JSON objects and arrays become maps (an array's keys are its indices, as Firebase stores
    // them); whole numbers become Long, other numbers Double.
    private static Object toValue(Object json) throws Exception {
        if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        } else if (json instanceof JSONArray) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                Object item = toValue(((JSONArray) json).get(i));
                if (item != null) map.put(String.valueOf(i), item);
            }
            return map;
        } else if (json instanceof Number) {
            Number n = (Number) json;
            return n.doubleValue() == Math.rint(n.doubleValue()) ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = toValue(json.get(key));
            if (value != null) map.put(key, value);
        }
        return map;
    }
}
