/*
 * Backs BaseUserCache with the account-derived "user_presentation_likes" table and a parser that
 * turns stored JSON object text into a Like.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Like;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PresentationLikeStore extends BaseUserCache {

	/**
	 * Delegates to parseEntity, returning the Like typed as Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public PresentationLikeStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}

	public Like parseEntity(String data) {
		// Null data yields null instead of an empty Like.
		if (data == null) {
			return null;
		}
		return new Like(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_presentation_likes");
	}

	
}
