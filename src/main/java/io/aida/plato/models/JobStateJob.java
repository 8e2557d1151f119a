/*
 * A named EntityList, built either empty or from a JSON array handed to EntityList.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class JobStateJob extends EntityList {

    public JobStateJob() {
    }

    public JobStateJob(JSONArray array) {
        super(array);
    }
}
