/*
 * An EntityList in the models package, with no added behaviour.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class ContactTag extends EntityList {

    public ContactTag() {
    }

    public ContactTag(JSONArray array) {
        super(array);
    }
}
