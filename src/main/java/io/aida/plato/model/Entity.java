/*
 * Keeps a model's JSON object as given and exposes its item_id. toString returns the JSON text.
 */
package io.aida.plato.model;

import org.json.JSONObject;

/**
 * A model kept as a JSON object; item_id names the item it belongs to.
 */
public class Entity {

    /**
     * Protected so that subclasses read their own keys straight from it.
     */
    protected final JSONObject json;

    public Entity(JSONObject json) {
        this.json = json;
    }

    public String getItemId() {
        // An absent item_id gives null, not an empty string.
        return json.optString("item_id", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
