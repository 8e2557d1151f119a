package io.aida.plato.data;

import android.content.Context;

import org.json.JSONArray;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.JobSubmission;
import io.aida.plato.store.JobSubmissionCache;
import io.aida.plato.utils.JsonParser;

/**
 * Sends a job through a transition: POST /features/{featureId}/jobs/{jobId}/transitions with the
 * submission; the reply is the job as the server keeps it.
 */
public class JobTransitionService {

    private final Context context;
    private final String featureId;
    private final PlatoAccount account;
    /**
     * True when staff send the submission, false for customers.
     */
    private final boolean staff;

    public JobTransitionService(Context context, String featureId, PlatoAccount account, boolean staff) {
        this.context = context;
        this.featureId = featureId;
        this.account = account;
        this.staff = staff;
    }

    /**
     * Answers the server's reply text.
     */
    public void submit(JobSubmission submission, DataCallback<String> callback) {
        new Api(context).post("/features/" + featureId + "/jobs/" + submission.getItemId() + "/transitions",
                submission.toString(), callback);
    }

    /**
     * Keeps the submission locally, then sends it and drops it once sent; a submission that could
     * not be sent stays kept.
     */
    public void saveAndSync(final JobSubmission submission, final DataCallback<String> callback) {
        final JobSubmissionCache cache = new JobSubmissionCache(context, featureId, account);
        JSONArray kept = (JSONArray) cache.load();
        kept.put(JsonParser.parse(submission.toString()));
        cache.save(kept);
        submit(submission, new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String reply) {
                if (success) {
                    JSONArray left = (JSONArray) cache.load();
                    for (int i = 0; i < left.length(); i++) {
                        if (left.optJSONObject(i).toString().equals(submission.toString())) {
                            left.remove(i);
                            break;
                        }
                    }
                    cache.save(left);
                }
                callback.onResult(success, reply);
            }
        });
    }
}
