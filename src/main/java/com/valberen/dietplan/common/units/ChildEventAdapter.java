/*
 * Lets a listener subclass override only the callbacks it needs, as PremiumFragment does with
 * onChildAdded.
 */
package com.valberen.dietplan.common.units;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * A ChildEventListener whose callbacks do nothing; callers override only what they need.
 */
public class ChildEventAdapter implements ChildEventListener {
    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    /**
     * Errors are ignored here as well, so a subclass that must react to a cancelled read has to
     * override this method.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
