/*
 * Configures BaseUserCache with the "user_private_messages_likes" table name, passed through the
 * account, and a parser that turns stored JSON object text into a Like.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Like;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PrivateMessageLikeStore extends BaseUserCache {

	/**
	 * Forwards to parseEntity and returns the Like as an Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public PrivateMessageLikeStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public Like parseEntity(String data) {
		// Null input produces null.
		if (data == null) {
			return null;
		}
		return new Like(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_private_messages_likes");
	}


}
