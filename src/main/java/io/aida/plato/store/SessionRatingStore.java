/*
 * Configures BaseUserCache with the account-derived "user_session_ratings" table and a parser that
 * builds a SessionRating from each stored JSON object string.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.SessionRating;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class SessionRatingStore extends BaseUserCache {

    /**
     * Thin override that forwards to parseEntity and returns the SessionRating as an Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public SessionRatingStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public SessionRating parseEntity(String data) {
        // Null input returns null and never reaches JsonUtils.parseObject.
        if (data == null) {
            return null;
        }
        return new SessionRating(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_session_ratings");
    }

}
