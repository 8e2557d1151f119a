// Stand-in for Firebase JobDispatcher's JobParameters, written from the app's calls; not the library's code.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * What the host hands a job when it runs it: the extras the job was scheduled with.
 */
public class JobParameters {

    private final Bundle extras;

    /**
     * The library's JobParameters is an interface, with no public constructor.
     */
    public JobParameters(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
