// Stand-in for the ad SDK's obfuscated rewarded ad: a holds the implementation the app calls.
package c.c.b.b.a.g0;

import android.content.Context;

import c.c.b.b.e.a.oi;

public class a_2 {

    public final oi a;

    public a_2(Context context, String unitId) {
        a = new oi(context, unitId);
    }
}
