/*
 * Builds an interstitial ad with the unit id from the ads_fullscreen string and starts loading it,
 * but only when g.e(2, activity) returns true; otherwise the call does nothing.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.app.helper;

import android.app.Activity;

import c.c.b.b.b.l.g;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.R;

/**
 * Requests a full-screen ad for the viewer when ads are shown.
 */
public class AdLoader {

    public interface AdLoadListener {
    }

    public static void load(Activity activity, AdLoadListener listener) {
        if (g.e(2, activity)) {
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getString(R.string.ads_fullscreen));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
