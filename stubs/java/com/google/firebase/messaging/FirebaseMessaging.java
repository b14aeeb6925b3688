// Stand-in for FirebaseMessaging (com.google.firebase:firebase-messaging), which no registry serves for the support library: only what the app calls.
package com.google.firebase.messaging;

/** Topic subscriptions. The stand-in has no server, so subscribing does nothing. */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
