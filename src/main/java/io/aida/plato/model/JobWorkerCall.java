/*
 * An Entity over a job worker call's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class JobWorkerCall extends Entity {

    public JobWorkerCall(JSONObject json) {
        super(json);
    }
}
