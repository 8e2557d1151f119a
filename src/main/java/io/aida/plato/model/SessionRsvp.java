/*
 * An Entity over a session RSVP's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class SessionRsvp extends Entity {

    public SessionRsvp(JSONObject json) {
        super(json);
    }
}
