// Stand-in for the Google Mobile Ads SDK's rewarded ad (no ad server here): a load reports its
// failure to the callback it was handed, and nothing is ever loaded or shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {

    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        callback.onRewardedAdFailedToLoad(new LoadAdError("No fill for " + adUnitId + ": no ad server"));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        Log.i("ads", "rewarded " + adUnitId + " not shown: not loaded");
    }
}
