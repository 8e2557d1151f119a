/*
 * Wraps a user object. getId gives null when "id" is absent, while getAttribute reads from the
 * nested "attributes" object.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A user of the app, as the API describes it: an id and named attributes (comma-separated keys
 * where an attribute holds several).
 */
public class User {

    private final JSONObject json;

    public User(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id", null);
    }

    /**
     * The attribute's value, or "" when the user has none.
     */
    public String getAttribute(String key) {
        JSONObject attributes = json.optJSONObject("attributes");
        // A missing attributes object and a missing key both give "", so callers cannot tell them
        // apart; with attributes {"roles": "a,b"}, getAttribute("roles") returns "a,b".
        return attributes == null ? "" : attributes.optString(key, "");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
