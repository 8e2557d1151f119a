/*
 * Holds a workflow's state objects in array order and finds one by id with a linear scan.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The states of a job workflow, each {"id", "name", ..}.
 */
public class JobStates extends ArrayList<JSONObject> {

    public JobStates() {
    }

    public JobStates(JSONArray states) {
        for (int i = 0; i < states.length(); i++) {
            add(states.optJSONObject(i));
        }
    }

    /**
     * The state with the given id, or null.
     */
    public JSONObject find(String stateId) {
        for (JSONObject state : this) {
            // optString gives "" for a state without "id", so find("") returns the first such
            // state, and find(null) never matches and returns null.
            if (state.optString("id").equals(stateId)) {
                return state;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // The array is built from the list's current objects, so states added after parsing appear
        // in the text.
        return new JSONArray(this).toString();
    }
}
