/*
 * A UserItem subtype that adds nothing to the JSON it forwards.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class UserCommentDownvote extends UserItem {

    public UserCommentDownvote(JSONObject json) {
        super(json);
    }
}
