/*
 * A named EntityList, created either empty or from a JSON array given to EntityList.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class TimelineItem extends EntityList {

    public TimelineItem() {
    }

    public TimelineItem(JSONArray array) {
        super(array);
    }
}
