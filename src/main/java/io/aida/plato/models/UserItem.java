/*
 * An Entity subclass that adds nothing; its subclasses, such as UserBlogLike, differ from it only
 * in type.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import io.aida.plato.model.Entity;

/**
 * A user's value for one item, kept as a JSON object; item_id names the item.
 */
public class UserItem extends Entity {

    public UserItem(JSONObject json) {
        super(json);
    }
}
