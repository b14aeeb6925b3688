// Stand-in for ValueEventListener (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
