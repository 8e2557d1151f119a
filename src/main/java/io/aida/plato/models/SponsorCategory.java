/*
 * A named EntityList, created either empty or from a JSON array given to EntityList.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class SponsorCategory extends EntityList {

    public SponsorCategory() {
    }

    public SponsorCategory(JSONArray array) {
        super(array);
    }
}
