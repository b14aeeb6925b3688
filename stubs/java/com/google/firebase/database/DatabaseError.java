// Stand-in for DatabaseError (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

/** A failed read. The empty stand-in never fails, so none is ever made. */
public class DatabaseError {

    private DatabaseError() {
    }
}
