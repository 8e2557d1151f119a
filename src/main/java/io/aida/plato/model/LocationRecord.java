/*
 * An Entity for one day's location entries. getData wraps the "data" array in a JsonEntity and
 * falls back to an empty array, so callers never receive null.
 */
package io.aida.plato.model;

import org.json.JSONArray;
import org.json.JSONObject;

import io.aida.plato.util.JsonEntity;

/**
 * A day's location entries: item_id is the date, data the entries.
 */
public class LocationRecord extends Entity {

    public LocationRecord(JSONObject json) {
        super(json);
    }

    /**
     * The entries; none yet gives an empty list.
     */
    public JsonEntity getData() {
        // A "data" value that is missing or not an array also gives an empty list.
        JSONArray data = json.optJSONArray("data");
        return new JsonEntity(data == null ? new JSONArray() : data);
    }
}
