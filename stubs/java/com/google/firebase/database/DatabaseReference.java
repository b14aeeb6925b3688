// Stand-in for DatabaseReference (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/** A node of the empty database of {@link FirebaseDatabase}. */
public class DatabaseReference {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DatabaseReference() {
    }

    /** The listener gets the node's (empty) value on the main thread, as the real one does. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot());
            }
        });
        return listener;
    }
}
