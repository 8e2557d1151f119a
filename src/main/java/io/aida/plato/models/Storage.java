/*
 * Wraps the storage JSON. Both getters return null when their key is absent, so a missing bucket
 * or pool id reaches callers as null rather than as an empty string.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * Where the app uploads files: {"bucket", "identity_pool_id"} (an S3 bucket and the Cognito
 * identity pool that grants access to it).
 */
public class Storage {

    private final JSONObject json;

    public Storage(JSONObject json) {
        this.json = json;
    }

    public String getBucket() {
        return json.optString("bucket", null);
    }

    public String getIdentityPoolId() {
        return json.optString("identity_pool_id", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
