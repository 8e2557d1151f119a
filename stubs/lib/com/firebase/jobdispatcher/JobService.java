// Stand-in for Firebase JobDispatcher's JobService, written from the app's calls; not the library's code.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service the scheduling host runs a job in: the host calls onStartJob, and onStopJob when it
 * stops the job early.
 */
public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
