package com.brirevio.telkomsel.de.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's key-value store: strings and ints as they are, objects and lists as Gson JSON. Reads
 * of a missing key give null (0 for ints), and writing null removes the key.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "loop_preferences";

    /**
     * Keys that clearCustom keeps: the user, bookmarks, settings, push id, inbox counts, read
     * flags, the number, recent searches, the category menu and the last popup dates.
     */
    private static final String[] KEEP_KEYS = {
            ".USER_DATA", ".BOOKMARK", ".RECENT_SEARCH", ".menucategory", ".FCM_ID", ".MISISDN",
            ".NOTIF_CONFIG"
    };

    /**
     * Key prefixes that clearCustom keeps (".BOOKMARKED<id>_news", ".SWITCH_PUSH", ".INBOX_SIZE",
     * ".NOTIFICATION_<id>", ".LAST_POPUP_UPDATE" ...).
     */
    private static final String[] KEEP_PREFIXES = {
            ".BOOKMARKED", ".SWITCH_", ".INBOX_", ".NOTIFICATION_", ".LAST_POPUP"
    };

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public <T> T getObj(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public void putObj(String key, Object obj) {
        if (obj == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(obj)).apply();
        }
    }

    /**
     * The stored list as a new, changeable ArrayList, or null when nothing is stored.
     */
    public <T> List<T> getList(String key, Class<T[]> arrayType) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, arrayType)));
    }

    public void putList(String key, List<?> list) {
        if (list == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(list)).apply();
        }
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Drops the cached server content (news lists, sliders, sections, events ...) so it is fetched
     * again, and keeps what belongs to the user (see KEEP_KEYS and KEEP_PREFIXES). Recent searches
     * and bookmarks come back as empty lists when absent, as SplashPresenter.resetArticles leaves
     * them: their screens read them without a null check.
     */
    public void clearCustom() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!isKept(entry.getKey())) {
                editor.remove(entry.getKey());
            }
        }
        for (String list : new String[]{".RECENT_SEARCH", ".BOOKMARK"}) {
            if (!preferences.contains(list)) {
                editor.putString(list, "[]");
            }
        }
        editor.apply();
    }

    private static boolean isKept(String key) {
        for (String keep : KEEP_KEYS) {
            if (keep.equals(key)) {
                return true;
            }
        }
        for (String prefix : KEEP_PREFIXES) {
            if (key.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
