/*
 * Backs a BaseUserCache with the account-derived "user_comment_upvotes" table and parses each
 * stored JSON object string into an Upvote.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Entity;
import io.aida.plato.model.Upvote;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class CommentUpvoteStore extends BaseUserCache {

    /**
     * Public override that hands off to parseEntity, so the Upvote comes back typed as Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public CommentUpvoteStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public Upvote parseEntity(String data) {
        // A null string yields null, not an empty Upvote.
        if (data == null) {
            return null;
        }
        return new Upvote(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_comment_upvotes");
    }
}
