/*
 * Turns stored text into a JSONObject or JSONArray, rethrowing JSONException as the unchecked
 * IllegalArgumentException so callers need no try block. The message carries the text that failed.
 */
package io.aida.plato.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON the stores keep; malformed JSON is a programming error and throws.
 */
public class JsonParser {

    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // The caught JSONException stays attached as the cause.
            throw new IllegalArgumentException("Not a JSON object: " + json, e);
        }
    }

    public static JSONArray parseArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a JSON array: " + json, e);
        }
    }
}
