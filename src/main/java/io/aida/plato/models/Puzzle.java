/*
 * A named EntityList, built either empty or from a JSON array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class Puzzle extends EntityList {

    public Puzzle() {
    }

    public Puzzle(JSONArray array) {
        super(array);
    }
}
