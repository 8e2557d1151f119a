/*
 * Supplies BaseUserCache with the "user_post_downvotes" table name, passed through the account,
 * and a parser that turns each stored JSON object string into a PostDownvote.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Entity;
import io.aida.plato.model.PostDownvote;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PostDownvoteStore extends BaseUserCache {

    /**
     * Thin override that calls parseEntity and returns the PostDownvote as an Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public PostDownvoteStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public PostDownvote parseEntity(String data) {
        // Null input yields null instead of an empty PostDownvote.
        if (data == null) {
            return null;
        }
        return new PostDownvote(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_post_downvotes");
    }
}
