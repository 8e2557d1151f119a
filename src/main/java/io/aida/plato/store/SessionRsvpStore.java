/*
 * Supplies BaseUserCache with the "user_session_rsvps" table, named through the account, and a
 * parser that turns each stored JSON object string into a SessionRsvp.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.SessionRsvp;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class SessionRsvpStore extends BaseUserCache {

    /**
     * Delegates to parseEntity so the SessionRsvp is handed back typed as Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public SessionRsvpStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public SessionRsvp parseEntity(String data) {
        // Null data gives null instead of an empty SessionRsvp.
        if (data == null) {
            return null;
        }
        return new SessionRsvp(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_session_rsvps");
    }
}
