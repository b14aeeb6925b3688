// Stand-in for DataSnapshot (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

import java.util.Collections;

/** The value of a node at the time of the event; in the empty database it has no children. */
public class DataSnapshot {

    DataSnapshot() {
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }

    /** Null, as for any empty node. */
    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
