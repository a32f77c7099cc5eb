// Stand-in for the Firebase crash-report SDK (no server here): reports are logged.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("crash-report", String.valueOf(throwable.getMessage()), throwable);
    }
}
