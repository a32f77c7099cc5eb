// Stand-in for the ad SDK's obfuscated interstitial ad (no ad server here): a load is never
// filled, so a.e stays empty and the ad never counts as loaded.
package c.c.b.b.a;

import android.content.Context;
import android.util.Log;

import c.c.b.b.e.a.ep2;

public class l {

    public final ep2 a = new ep2();

    public l(Context context) {
    }

    /** setAdUnitId */
    public void b(String unitId) {
        a.unitId = unitId;
    }

    /** loadAd */
    public void a(e_2 request) {
        Log.i("ads", "interstitial " + a.unitId + " not filled: no ad server");
    }

    /** show: nothing is loaded, so nothing shows. */
    public void d() {
        Log.i("ads", "interstitial " + a.unitId + " not shown: not loaded");
    }
}
