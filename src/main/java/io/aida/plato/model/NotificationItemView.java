/*
 * An Entity over a notification item view's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class NotificationItemView extends Entity {

    public NotificationItemView(JSONObject json) {
        super(json);
    }
}
