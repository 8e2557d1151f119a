/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class JobLog extends EntityList {

    public JobLog() {
    }

    public JobLog(JSONArray array) {
        super(array);
    }
}
