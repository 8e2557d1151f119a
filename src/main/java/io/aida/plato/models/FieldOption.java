/*
 * Wraps one choice of a select field and exposes its key and label.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A choice of a select field: {"key", "label"}.
 */
public class FieldOption {

    private final JSONObject json;

    public FieldOption(JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        // An absent key gives null. getLabel works the same way.
        return json.optString("key", null);
    }

    public String getLabel() {
        return json.optString("label", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
