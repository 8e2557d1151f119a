/*
 * Wraps a caller's JSONArray and appends to it in place; toJson returns that same array, so the
 * caller's array sees every add.
 */
package io.aida.plato.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A growing JSON array of entries, such as the samples of a day's record.
 */
public class JsonEntity {

    private final JSONArray entries;

    public JsonEntity(JSONArray entries) {
        this.entries = entries;
    }

    public void add(JSONObject entry) {
        entries.put(entry);
    }

    public JSONArray toJson() {
        return entries;
    }
}
