// Stand-in for FirebaseInstanceId (com.google.firebase:firebase-iid), which no registry serves for the support library: only what the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Hands out a push token. The stand-in has no server: the token is a random id made once per
 * process (the app keeps it in its own preferences).
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public String getToken() {
        return token;
    }
}
