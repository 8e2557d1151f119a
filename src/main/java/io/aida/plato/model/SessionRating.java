/*
 * An Entity over a session rating's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class SessionRating extends Entity {

    public SessionRating(JSONObject json) {
        super(json);
    }
}
