/*
 * Backs a BaseNamedCache with the fixed "private_messages" table and a parser from JSON array text
 * to PrivateMessage, falling back to an empty PrivateMessage when nothing is stored.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.PrivateMessage;
import io.aida.plato.store.base.BaseNamedCache;
import io.aida.plato.util.JsonUtils;

public class PrivateMessageStore extends BaseNamedCache {

	@Override
	public Object parse(String data) {
		return parseEntity(data);
	}

	/**
	 * Takes the account before tableColumn but passes them to the superclass as tableColumn, then
	 * account.
	 */
	public PrivateMessageStore(Context context, PlatoAccount account, String tableColumn) {
		super(context,tableColumn,account);
	}

	public PrivateMessage parseEntity(String data) {
		if (data == null) {
    		return new PrivateMessage();
    	}
    	return new PrivateMessage(JsonUtils.parseArray(data));
	}

	@Override
	protected String getTableName() {
		return "private_messages";
	}

	
}
