/*
 * An Entity over a presentation schedule's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class PresentationSchedule extends Entity {

    public PresentationSchedule(JSONObject json) {
        super(json);
    }
}
