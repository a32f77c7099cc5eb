/*
 * Static wrappers around the single SharedPreferences held in prefs, which AppBootstrap.init sets.
 * Every call throws a NullPointerException before that. Writes use apply, so they are committed in
 * the background.
 */
package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util;

import android.content.SharedPreferences;

/**
 * Static access to the app's preferences, set up by AppBootstrap.init.
 */
public class PreferenceHelper {

    public static SharedPreferences prefs;

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
