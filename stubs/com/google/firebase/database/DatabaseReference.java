// Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the local tree (see
// FirebaseDatabase); setValue writes there and saves the tree to its file.
package com.google.firebase.database;

import java.util.Locale;

public class DatabaseReference extends Query {
    private static int pushCount;

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, this.path + "/" + path);
    }

    /** A new child whose key sorts after the ones pushed before it. */
    public DatabaseReference push() {
        return child(String.format(Locale.US, "-%013d%04d", System.currentTimeMillis(), pushCount++ % 10000));
    }

    public void setValue(Object value) {
        db.setValue(path, value);
    }
}
