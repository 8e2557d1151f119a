/*
 * Gives BaseUserCache the account-derived "user_presentation_schedules" table and a parser that
 * builds a PresentationSchedule from each stored JSON object string.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.PresentationSchedule;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PresentationScheduleStore extends BaseUserCache {

	/**
	 * Thin override that hands the PresentationSchedule from parseEntity back as an Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public PresentationScheduleStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public PresentationSchedule parseEntity(String data) {
		// A null string returns null rather than an empty schedule.
		if (data == null) {
			return null;
		}
		return new PresentationSchedule(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_presentation_schedules");
	}

}
