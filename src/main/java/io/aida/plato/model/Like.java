/*
 * An Entity over a like's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class Like extends Entity {

    public Like(JSONObject json) {
        super(json);
    }
}
