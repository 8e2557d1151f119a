/*
 * A UserItem subtype that adds nothing to the JSON it forwards.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class UserBlogView extends UserItem {

    public UserBlogView(JSONObject json) {
        super(json);
    }
}
