/*
 * Wraps one feature entry from AppConfig. Its getters never return null, falling back to empty
 * objects.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A feature of the app config: {"id", "settings": {..}, "workflow": {..}}.
 */
public class Feature {

    private final JSONObject json;

    public Feature(JSONObject json) {
        this.json = json;
    }

    /**
     * The feature's settings, empty when it has none.
     */
    public JSONObject getSettings() {
        JSONObject settings = json.optJSONObject("settings");
        // Returns the stored settings object itself, so changing it changes this feature's JSON.
        // When settings are absent, a fresh empty object is returned instead.
        return settings == null ? new JSONObject() : settings;
    }

    /**
     * The feature's job workflow, empty when it has none.
     */
    public JobWorkflow getWorkflow() {
        JSONObject workflow = json.optJSONObject("workflow");
        // An absent workflow gives a JobWorkflow over an empty object.
        return new JobWorkflow(workflow == null ? new JSONObject() : workflow);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
