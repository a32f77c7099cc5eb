// Stand-in for the ad SDK's obfuscated rewarded-ad implementation (no ad server here): a load
// reports its failure to the callback it was handed, and nothing is ever loaded or shown.
package c.c.b.b.e.a;

import android.content.Context;
import android.util.Log;

import c.c.b.b.a.m;

public class oi {

    public final Remote a;
    public final Context b;

    public oi(Context context, String unitId) {
        b = context;
        a = new Remote(unitId);
    }

    public static class Remote {

        private final String unitId;

        Remote(String unitId) {
            this.unitId = unitId;
        }

        /** loadAd */
        public void z4(ap2 request, ri callback) {
            callback.callback.a(new m("No fill for " + unitId + ": no ad server"));
        }

        /** isLoaded */
        public boolean A0() {
            return false;
        }

        /** setCallback */
        public void s3(qi callback) {
        }

        /** show */
        public void d0(c.c.b.b.c.b_2<?> activity) {
            Log.i("ads", "rewarded " + unitId + " not shown: not loaded");
        }
    }
}
