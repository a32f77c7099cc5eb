// Stand-in for the Google Mobile Ads SDK's interstitial ad (no ad server here): a load is never
// filled, so the ad never counts as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("ads", "interstitial " + adUnitId + " not filled: no ad server");
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public void show() {
        Log.i("ads", "interstitial " + adUnitId + " not shown: not loaded");
    }
}
