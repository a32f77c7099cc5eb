// Stand-in for the crash-report SDK's obfuscated reporter (no server here): reports are logged.
package c.c.d.m;

import android.util.Log;

public class i {

    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    /** recordException */
    public void b(Throwable throwable) {
        Log.e("crash-report", String.valueOf(throwable.getMessage()), throwable);
    }
}
