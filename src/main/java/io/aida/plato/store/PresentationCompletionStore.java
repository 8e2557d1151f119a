/*
 * Supplies BaseUserCache with the "user_presentation_completions" table, named through the
 * account, and a parser that builds a PresentationCompletion from stored JSON object text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.PresentationCompletion;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PresentationCompletionStore extends BaseUserCache {
	
	/**
	 * Calls parseEntity and returns its PresentationCompletion as an Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public PresentationCompletionStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}

	public PresentationCompletion parseEntity(String data) {
		// Null input returns null without reaching JsonUtils.parseObject.
		if (data == null) {
			return null;
		}
		return new PresentationCompletion(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_presentation_completions");
	}


}
