/*
 * Wraps the submission JSON. getItemId returns null when "item_id" is absent, and toString writes
 * the wrapped JSON as it stands.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A job sent through a transition: {"job", "job_transition", "signature_path", "item_id"}, where
 * "item_id" is the job's id.
 */
public class JobSubmission {

    private final JSONObject json;

    public JobSubmission(JSONObject json) {
        this.json = json;
    }

    public String getItemId() {
        return json.optString("item_id", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
