package com.brirevio.telkomsel.de.helper.baseutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id sent with login, push registration and logout.
 */
public class DeviceHelper {

    private static final String PREFS = "device_helper";
    private static final String KEY_ID = "device_id";

    /**
     * Settings.Secure.ANDROID_ID when the system has one. Otherwise a random id is made once and
     * kept in the app's preferences, so the value stays the same across launches.
     */
    public static String getDeviceID() {
        Context context = ApplicationHelper.context();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
