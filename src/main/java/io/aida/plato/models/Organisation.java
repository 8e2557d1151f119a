/*
 * An Entity subclass that only forwards its JSON to Entity.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import io.aida.plato.model.Entity;

public class Organisation extends Entity {

    public Organisation(JSONObject json) {
        super(json);
    }
}
