// Stand-in for FirebaseAnalytics (com.google.firebase:firebase-analytics), which no registry serves for the support library: only what the app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Event logging. The stand-in sends nothing: it writes each event to the log. */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, name + " " + params);
    }
}
