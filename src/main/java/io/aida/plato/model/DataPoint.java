/*
 * An Entity over a data point's JSON, adding nothing to it.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class DataPoint extends Entity {

    public DataPoint(JSONObject json) {
        super(json);
    }
}
