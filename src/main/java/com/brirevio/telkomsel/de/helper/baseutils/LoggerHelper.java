/*
 * Writes info and warning messages to the Android log under one shared tag.
 */
package com.brirevio.telkomsel.de.helper.baseutils;

import android.util.Log;

/**
 * Logs under one tag.
 */
public class LoggerHelper {

    private static final String TAG = "LoopApp";

    public static void info(String message) {
        // String.valueOf turns a null message into "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
