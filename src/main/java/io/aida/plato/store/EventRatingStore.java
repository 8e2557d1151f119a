/*
 * Supplies BaseUserCache with the account-derived "user_event_ratings" table and a parser that
 * builds an EventRating from stored JSON object text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Entity;
import io.aida.plato.model.EventRating;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class EventRatingStore extends BaseUserCache {

	/**
	 * Calls parseEntity and returns its EventRating as an Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public EventRatingStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public EventRating parseEntity(String data) {
		// Null input returns null without parsing.
		if (data == null) {
			return null;
		}
		return new EventRating(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_event_ratings");
	}
}
