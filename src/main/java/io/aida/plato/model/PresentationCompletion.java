/*
 * An Entity over a presentation completion's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class PresentationCompletion extends Entity {

    public PresentationCompletion(JSONObject json) {
        super(json);
    }
}
