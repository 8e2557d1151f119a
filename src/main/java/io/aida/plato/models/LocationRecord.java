/*
 * Forwards its JSON straight to io.aida.plato.model.LocationRecord and adds nothing of its own.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * The attendance job's name for the day's location record.
 */
public class LocationRecord extends io.aida.plato.model.LocationRecord {

    public LocationRecord(JSONObject json) {
        super(json);
    }
}
