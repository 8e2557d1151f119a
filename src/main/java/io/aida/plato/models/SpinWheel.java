/*
 * A named EntityList, built either empty or from a JSON array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class SpinWheel extends EntityList {

    public SpinWheel() {
    }

    public SpinWheel(JSONArray array) {
        super(array);
    }
}
