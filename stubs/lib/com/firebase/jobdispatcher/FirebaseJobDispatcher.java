// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher, written from the app's calls; not the library's code.
package com.firebase.jobdispatcher;

/**
 * Hands job requests to its driver.
 */
public class FirebaseJobDispatcher {

    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    /** Cancels the job scheduled under the tag; returns the driver's result. */
    public int cancel(String tag) {
        // Passes straight to the driver; the library first returns
        // CANCEL_RESULT_NO_DRIVER_AVAILABLE when the driver is unavailable, a check this stub
        // skips.
        return driver.cancel(tag);
    }
}
