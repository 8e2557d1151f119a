// Stand-in for Firebase JobDispatcher's GooglePlayDriver, written from the app's calls; not the library's code.
package com.firebase.jobdispatcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain scheduling host: it schedules nothing and keeps the tags of the jobs cancelled in this
 * process, in order.
 */
public class GooglePlayDriver implements Driver {

    public static final List<String> CANCELLED = new ArrayList<>();

    public GooglePlayDriver(Context context) {
    }

    @Override
    public int cancel(String tag) {
        // Only records the tag, where the library's driver asks Google Play services to cancel the
        // job.
        CANCELLED.add(tag);
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}
