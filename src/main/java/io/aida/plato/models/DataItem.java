/*
 * An EntityList in the models package, with no added behaviour.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class DataItem extends EntityList {

    public DataItem() {
    }

    public DataItem(JSONArray array) {
        super(array);
    }
}
