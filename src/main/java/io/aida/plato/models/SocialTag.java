/*
 * An Entity subclass over its JSON; empty() wraps a fresh JSONObject, so each call returns a new,
 * separate tag.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import io.aida.plato.model.Entity;

public class SocialTag extends Entity {

    public SocialTag(JSONObject json) {
        super(json);
    }

    public static SocialTag empty() {
        return new SocialTag(new JSONObject());
    }
}
