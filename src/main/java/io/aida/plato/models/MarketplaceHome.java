/*
 * An Entity subclass that only forwards its JSON to Entity.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import io.aida.plato.model.Entity;

public class MarketplaceHome extends Entity {

    public MarketplaceHome(JSONObject json) {
        super(json);
    }
}
