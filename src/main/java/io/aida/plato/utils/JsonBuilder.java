/*
 * Wraps one JSONObject and adds keys through JsonParser.put, so null values become JSON null and
 * JSONException turns into IllegalArgumentException. build() returns that same object rather than
 * a copy.
 */
package io.aida.plato.utils;

import org.json.JSONObject;

/**
 * Builds a JSON object one key at a time, on a new object or on a given one.
 */
public class JsonBuilder {

    private final JSONObject object;

    public JsonBuilder() {
        this(new JSONObject());
    }

    public JsonBuilder(JSONObject object) {
        this.object = object;
    }

    public JsonBuilder put(String key, Object value) {
        JsonParser.put(object, key, value);
        return this;
    }

    public JSONObject build() {
        return object;
    }
}
