/*
 * Gives BaseUserCache the account-derived "user_post_likes" table and a parser that builds a Like
 * from stored JSON object text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Like;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PostLikeStore extends BaseUserCache {

	/**
	 * Delegates to parseEntity, widening the Like to Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public PostLikeStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public Like parseEntity(String data) {
		// Returns null when no data is given.
		if (data == null) {
			return null;
		}
		return new Like(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_post_likes");
	}
}
