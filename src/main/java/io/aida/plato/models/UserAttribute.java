/*
 * Wraps an attribute object; getKey returns null when "key" is absent.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * The user attribute a select field reads: {"key", "options": [{"key", "label"}]}.
 */
public class UserAttribute {

    private final JSONObject json;

    public UserAttribute(JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        return json.optString("key", null);
    }

    public OptionList getOptions() {
        // Goes through JobWorkflow.array, so missing "options" gives an empty OptionList, and each
        // call builds a new list.
        return new OptionList(JobWorkflow.array(json, "options"));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
