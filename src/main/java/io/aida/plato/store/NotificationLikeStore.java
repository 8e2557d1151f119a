/*
 * Gives a BaseAccountCache, built from an account and a user id, the "user_notification_likes"
 * table named through the account and a parser from JSON object text to Like.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Like;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseAccountCache;
import io.aida.plato.util.JsonUtils;

public class NotificationLikeStore extends BaseAccountCache {
    
	/**
	 * Forwards to parseEntity and returns the Like as an Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}

	public NotificationLikeStore(Context context, PlatoAccount account, String userId) {
		super(context,account,userId);
	}
	
	public Like parseEntity(String data) {
		// Null data gives null.
		if (data == null) {
			return null;
		}
		return new Like(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_notification_likes");
	}
}
