/*
 * Backs BaseUserCache with the account-derived "user_poll_answers" table and a parser that builds
 * a PollAnswer from stored JSON object text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.PollAnswer;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PollAnswerStore extends BaseUserCache {

	/**
	 * Hands off to parseEntity so the PollAnswer is returned typed as Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public PollAnswerStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public PollAnswer parseEntity(String data) {
		// A null string returns null.
		if (data == null) {
			return null;
		}
		return new PollAnswer(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_poll_answers");
	}
}
