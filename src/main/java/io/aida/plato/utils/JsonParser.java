/*
 * Wraps org.json calls so that callers see the unchecked IllegalArgumentException instead of the
 * checked JSONException.
 */
package io.aida.plato.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and edits JSON objects; malformed JSON is a programming error and throws.
 */
public class JsonParser {

    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // The message carries the whole input text, so a large payload appears in full in the
            // exception.
            throw new IllegalArgumentException("Not a JSON object: " + json, e);
        }
    }

    /**
     * Puts value under key; null is kept as JSON null.
     */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
