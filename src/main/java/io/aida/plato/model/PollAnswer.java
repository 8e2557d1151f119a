/*
 * An Entity over a poll answer's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class PollAnswer extends Entity {

    public PollAnswer(JSONObject json) {
        super(json);
    }
}
