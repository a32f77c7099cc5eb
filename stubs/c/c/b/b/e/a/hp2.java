// Stand-in for the ad SDK's obfuscated initialiser: f() gives it, c(...) initialises the SDK.
package c.c.b.b.e.a;

import android.content.Context;
import android.util.Log;

public class hp2 {

    private static final hp2 INSTANCE = new hp2();

    public boolean initialised;

    public static hp2 f() {
        return INSTANCE;
    }

    public void c(Context context, String appId, Object listener) {
        if (!initialised) {
            initialised = true;
            Log.i("ads", "ad SDK stand-in initialised: no ad server");
        }
    }
}
