/*
 * An Entity over a favourite company's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class FavouriteCompany extends Entity {

    public FavouriteCompany(JSONObject json) {
        super(json);
    }
}
