package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.UserBlogLike;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserBlogLikeCache extends BaseUserCache {
    public UserBlogLikeCache(Context context, PlatoAccount platoAccount, String str, String str2) {
        super(context, platoAccount, str, str2);
    }

    /**
     * A null string yields null, not an empty like, so callers must check it. The table name is
     * scoped by the account.
     */
    public UserBlogLike parse(String str) {
        if (str == null) {
            return null;
        }
        return new UserBlogLike(JsonParser.parseObject(str));
    }

    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_blog_likes");
    }

    @Override
    public UserItem toEntity(String str) {
        return parse(str);
    }
}
