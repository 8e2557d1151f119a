/*
 * Posts the job's text form to the feature's jobs endpoint through Api, and turns a successful
 * reply into a new Job parsed from the server's JSON.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.Job;
import io.aida.plato.utils.JsonParser;

/**
 * Creates a job: POST /features/{featureId}/jobs with the job; answers the job the server made.
 */
public class JobCreator {

    private final Context context;
    private final String featureId;

    public JobCreator(Context context, String featureId, PlatoAccount account) {
        this.context = context;
        this.featureId = featureId;
    }

    public void create(Job job, final DataCallback<Job> callback) {
        new Api(context).post("/features/" + featureId + "/jobs", job.toString(), new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String reply) {
                // On failure the callback gets null, not the job that was sent.
                callback.onResult(success, success ? new Job(JsonParser.parse(reply)) : null);
            }
        });
    }
}
