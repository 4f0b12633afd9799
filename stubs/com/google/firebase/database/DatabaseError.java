// Stand-in for the Firebase Realtime Database's DatabaseError; the local database (see
// FirebaseDatabase) never cancels a listener, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
