// Stand-in for DatabaseReference (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A node of the empty database of {@link FirebaseDatabase}. */
public class DatabaseReference {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference() {
    }

    /**
     * The listener gets the node's (empty) value on the main thread, as the real one does, unless
     * it is removed first.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener))
                    listener.onDataChange(new DataSnapshot());
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
