/*
 * Caches a user's comment downvotes in the account-scoped "user_comment_downvotes" table, parsing
 * each value as one JSON object into a UserCommentDownvote.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.UserCommentDownvote;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserCommentDownvoteCache extends BaseUserCache {
    public UserCommentDownvoteCache(Context context, PlatoAccount platoAccount, String userId, String userType) {
        super(context, platoAccount, userId, userType);
    }

    /**
     * Null input returns null instead of an empty downvote, so callers must check results from
     * toEntity.
     */
    public UserCommentDownvote parse(String data) {
        if (data == null) {
            return null;
        }
        return new UserCommentDownvote(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_comment_downvotes");
    }

    @Override
    public UserItem toEntity(String data) {
        return parse(data);
    }
}
