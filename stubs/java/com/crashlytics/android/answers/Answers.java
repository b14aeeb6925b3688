// Stand-in for Answers (com.crashlytics.sdk.android:answers), which no registry serves: only what the app calls.
package com.crashlytics.android.answers;

import android.util.Log;

/** Usage events. The stand-in sends nothing: it writes each event to the log. */
public class Answers {

    private static final String TAG = "Answers";
    private static Answers instance;

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null)
            instance = new Answers();
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.d(TAG, event.toString());
    }
}
