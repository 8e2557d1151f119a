/*
 * Wraps a conversation's JSON and adds an unread count held in a field. The count is not part of
 * toString's JSON text, and it is 0 until set.
 */
package io.aida.plato.model;

import org.json.JSONObject;

/**
 * A conversation about an item; its unread count is kept outside the JSON.
 */
public class Conversation extends Entity {

    private int unread;

    public Conversation(JSONObject json) {
        super(json);
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
