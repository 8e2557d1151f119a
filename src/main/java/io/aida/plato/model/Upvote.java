/*
 * An Entity over an upvote's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class Upvote extends Entity {

    public Upvote(JSONObject json) {
        super(json);
    }
}
