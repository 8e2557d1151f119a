/*
 * A list of JSON objects built from a JSON array. toString turns the list back into array text.
 */
package io.aida.plato.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A model kept as a JSON array of objects.
 */
public class EntityList extends ArrayList<JSONObject> {

    public EntityList() {
    }

    public EntityList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, so such an entry is
            // kept as null.
            add(array.optJSONObject(i));
        }
    }

    @Override
    public String toString() {
        // Wraps the list in a new JSONArray to produce array text.
        return new JSONArray(this).toString();
    }
}
