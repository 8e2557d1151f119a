/*
 * An Entity over an event RSVP's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class EventRsvp extends Entity {

    public EventRsvp(JSONObject json) {
        super(json);
    }
}
