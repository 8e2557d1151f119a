/*
 * Configures BaseUserCache with the account-derived "user_post_upvotes" table and a parser that
 * turns each stored JSON object string into an Upvote.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Upvote;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PostUpvoteStore extends BaseUserCache {

    /**
     * Forwards to parseEntity so the superclass receives the Upvote typed as Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public PostUpvoteStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public Upvote parseEntity(String data) {
        // A null string gives null, not an empty Upvote.
        if (data == null) {
            return null;
        }
        return new Upvote(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_post_upvotes");
    }
}
