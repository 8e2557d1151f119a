/*
 * Reads features and storage settings out of the kept config JSON. Every call builds fresh
 * wrappers over the same objects.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's configuration as sign-in keeps it:
 * {"features": [{"id", "settings": {..}, "workflow": {..}}, ..],
 *  "storage": {"bucket", "identity_pool_id"}}.
 */
public class AppConfig {

    private final JSONObject json;

    public AppConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * The feature with the given id, or null.
     */
    public Feature getFeature(String id) {
        // Scans the features in order and returns the first whose id matches. A null id never
        // matches, because optString always yields a string.
        JSONArray features = JobWorkflow.array(json, "features");
        for (int i = 0; i < features.length(); i++) {
            JSONObject feature = features.optJSONObject(i);
            if (feature.optString("id").equals(id)) {
                return new Feature(feature);
            }
        }
        return null;
    }

    public Storage getStorage() {
        JSONObject storage = json.optJSONObject("storage");
        // A missing storage object gives a Storage over an empty object rather than null.
        return new Storage(storage == null ? new JSONObject() : storage);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
