/*
 * Sends a job submission as JSON to the job's transitions endpoint, first inlining any signature
 * image file as Base64. saveAndSync wraps submit with a local queue in JobSubmissionCache. The
 * submission is appended and saved before sending, and removed only after the server accepts it,
 * so a failed send leaves it kept.
 */
package io.aida.plato.data;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.JobSubmission;
import io.aida.plato.store.JobSubmissionCache;
import io.aida.plato.utils.FileUtils;
import io.aida.plato.utils.JsonParser;

/**
 * Sends a job through a transition: POST /features/{featureId}/jobs/{jobId}/transitions with the
 * submission; the reply is the job as the server keeps it.
 */
public class JobTransitionService {

    private final Context context;
    private final String featureId;
    private final PlatoAccount account;

    public JobTransitionService(Context context, String featureId, PlatoAccount account, boolean staff) {
        this.context = context;
        this.featureId = featureId;
        this.account = account;
    }

    /**
     * Answers the server's reply text. A drawn signature ("signature_path") is read now and sent
     * beside it as "signature", the PNG's bytes in Base64; an unreadable one fails the submission.
     */
    public void submit(JobSubmission submission, DataCallback<String> callback) {
        JSONObject body = JsonParser.parse(submission.toString());
        // isNull is true both when the key is missing and when it holds JSON null, so only a
        // present path is read; the path itself stays in the body beside "signature".
        if (!body.isNull("signature_path")) {
            try {
                byte[] png = FileUtils.readBytes(new File(body.optString("signature_path")));
                JsonParser.put(body, "signature", Base64.encodeToString(png, Base64.NO_WRAP));
            } catch (IOException e) {
                // Answered straight away on the calling thread, not through the Api's main-thread
                // handler.
                callback.onResult(false, null);
                return;
            }
        }
        new Api(context).post("/features/" + featureId + "/jobs/" + submission.getItemId() + "/transitions",
                body.toString(), callback);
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
                    // The cache is read again rather than reusing kept, which picks up changes
                    // made while the request was out.
                    JSONArray left = (JSONArray) cache.load();
                    for (int i = 0; i < left.length(); i++) {
                        // Only the first entry whose JSON text equals the submission's text is
                        // removed, so one of two identical submissions stays.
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
