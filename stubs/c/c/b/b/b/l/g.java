// Stand-in for the ad SDK's obfuscated helper and the app's billing: there is no store here, so
// a purchase never completes and ads stay; only a test may mark the ads as bought.
package c.c.b.b.b.l;

import android.content.Context;
import android.util.Log;

public class g {

    private static boolean adsRemoved;

    /** Whether ads of that type show: yes unless ads were bought. */
    public static boolean e(int adType, Context context) {
        return !m(context);
    }

    /** Whether ads were bought. */
    public static boolean m(Context context) {
        return adsRemoved;
    }

    /** Buys the ad removal: no store answers, so it stays unpaid. */
    public static boolean purchase(Context context) {
        Log.i("billing", "purchase not completed: no store");
        return adsRemoved;
    }

    /** For tests only. */
    public static void setAdsRemoved(boolean removed) {
        adsRemoved = removed;
    }

    public static void l3(String message, Throwable throwable) {
        Log.e("ads", message, throwable);
    }
}
