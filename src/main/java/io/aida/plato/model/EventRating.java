/*
 * An Entity over an event rating's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class EventRating extends Entity {

    public EventRating(JSONObject json) {
        super(json);
    }
}
