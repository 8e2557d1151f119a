/*
 * An Entity over a job customer rating's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class JobCustomerRating extends Entity {

    public JobCustomerRating(JSONObject json) {
        super(json);
    }
}
