/*
 * A UserItem subtype that adds nothing to the JSON it forwards.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class UserBlogLike extends UserItem {

    public UserBlogLike(JSONObject json) {
        super(json);
    }
}
