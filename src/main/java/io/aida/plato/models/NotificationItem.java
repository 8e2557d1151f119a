/*
 * A named EntityList, created either empty or from a JSON array given to EntityList.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class NotificationItem extends EntityList {

    public NotificationItem() {
    }

    public NotificationItem(JSONArray array) {
        super(array);
    }
}
