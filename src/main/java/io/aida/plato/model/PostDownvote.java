/*
 * An Entity over a post downvote's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class PostDownvote extends Entity {

    public PostDownvote(JSONObject json) {
        super(json);
    }
}
