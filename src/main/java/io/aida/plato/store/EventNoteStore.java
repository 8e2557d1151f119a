/*
 * Makes a BaseUserListCache read the account-derived "user_event_notes" table, parsing each stored
 * JSON array into a Note, which the ArrayList return of parse requires to be a list.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Note;
import io.aida.plato.store.base.BaseUserListCache;
import io.aida.plato.util.JsonUtils;

import java.util.ArrayList;

public class EventNoteStore extends BaseUserListCache {

	public EventNoteStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public Note parseEntity(String data) {
		// With no data an empty Note is returned, so callers get an empty list instead of null.
		if (data == null) {
			return new Note();
		}
		return new Note(JsonUtils.parseArray(data));
	}

	@Override
	public ArrayList parse(String data) {
		return parseEntity(data);
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_event_notes");
	}

	
}
