// Stand-in for Crashlytics (crash reporting), written from the app's calls; not the library's code: it only logs.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        // Only writes to Logcat; the real Crashlytics.logException records a non-fatal report to
        // upload.
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
