/*
 * Gives BaseUserCache the "user_event_rsvps" table name, passed through the account, and a parser
 * that turns each stored JSON object string into an EventRsvp.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Entity;
import io.aida.plato.model.EventRsvp;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class EventRsvpStore extends BaseUserCache {

    /**
     * Hands off to parseEntity, so the EventRsvp reaches the superclass typed as Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public EventRsvpStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public EventRsvp parseEntity(String data) {
        // A null string returns null rather than an empty EventRsvp.
        if (data == null) {
            return null;
        }
        return new EventRsvp(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_event_rsvps");
    }
}
