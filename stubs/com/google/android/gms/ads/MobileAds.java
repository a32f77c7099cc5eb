// Stand-in for the Google Mobile Ads SDK's entry point (no ad server here): initialising only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private static boolean initialised;

    public static void initialize(Context context) {
        if (!initialised) {
            initialised = true;
            Log.i("ads", "ad SDK stand-in initialised: no ad server");
        }
    }
}
