/*
 * Narrows BaseAccountCache's row key by user type, so the same user id under two user types keeps
 * separate values.
 */
package io.aida.plato.store.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;

/**
 * Keeps a user's entity for each item (a like of a post, a rating of a session, ...) under the
 * account's id, the user and the user type.
 */
public abstract class BaseUserCache extends BaseAccountCache {

    protected final String userType;

    public BaseUserCache(Context context, PlatoAccount account, String userId, String userType) {
        super(context, account, userId);
        this.userType = userType;
    }

    @Override
    protected ContentValues keyOf(String itemId) {
        // Starts from the account, user_id and item_id key and adds user_type; building on super
        // keeps those columns in step with BaseAccountCache.
        ContentValues key = super.keyOf(itemId);
        key.put("user_type", userType);
        return key;
    }
}
