package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.UserCommentDownvote;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserCommentDownvoteCache extends BaseUserCache {
    public UserCommentDownvoteCache(Context context, PlatoAccount platoAccount, String str, String str2) {
        super(context, platoAccount, str, str2);
    }

    /**
     * A null string yields null, not an empty downvote, so callers must check it. Other input is
     * read as a JSON object.
     */
    public UserCommentDownvote parse(String str) {
        if (str == null) {
            return null;
        }
        return new UserCommentDownvote(JsonParser.parseObject(str));
    }

    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_comment_downvotes");
    }

    @Override
    public UserItem toEntity(String str) {
        return parse(str);
    }
}
