/*
 * Runs its setup once per application context. The first init call from a new application opens
 * the "setting" preferences for PreferenceHelper and builds a FirebaseRemoteConfig whose defaults
 * come from app resources; later calls from the same application return at once. The config is
 * held statically, and getComponent and getConfig both return it, or null before init.
 */
package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the preferences and the remote config's in-app defaults, once per application.
 */
public class AppBootstrap {

    private static Context app;
    private static FirebaseRemoteConfig config;

    public void init(Activity activity) {
        if (app == activity.getApplicationContext()) {
            return;
        }
        app = activity.getApplicationContext();
        PreferenceHelper.prefs = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("mail_to", app.getString(R.string.mail_to));
        // The integer resource is widened to long for the remote config's numeric default.
        defaults.put("recyclerAdsOccurrence", (long) app.getResources().getInteger(R.integer.recycler_ads_occurrence));
        config = new FirebaseRemoteConfig();
        config.setDefaults(defaults);
    }

    public FirebaseRemoteConfig getComponent() {
        return config;
    }

    public FirebaseRemoteConfig getConfig() {
        return config;
    }
}
