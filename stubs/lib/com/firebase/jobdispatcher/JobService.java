// Stand-in for Firebase JobDispatcher's JobService, written from the app's calls; not the library's code.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service the scheduling host runs a job in: the host calls onStartJob, and onStopJob when it
 * stops the job early. A job that goes on after onStartJob calls jobFinished when it is done.
 */
public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /** Tells the host the job is done; this host then stops the service. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        // needsReschedule is ignored here, while the library passes it on so that the job is
        // retried.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
