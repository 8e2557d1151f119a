/*
 * A named EntityList, built empty or from a JSON array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class Poll extends EntityList {

    public Poll() {
    }

    public Poll(JSONArray array) {
        super(array);
    }
}
