/*
 * Gives the BaseUserCache superclass an account-derived "user_attendance_telemetries" table name
 * and a parser that turns each stored JSON object string into a LocationRecord.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Entity;
import io.aida.plato.model.LocationRecord;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class AttendanceTelemetryStore extends BaseUserCache {

	/**
	 * Delegates to parseEntity, so the superclass receives the LocationRecord typed as an Entity.
	 */
	@Override
	protected Entity parse(String data) {
		return parseEntity(data);
	}
	@Override
	protected String getTableName() {
		return account.tableName("user_attendance_telemetries");
	}
	
	protected LocationRecord parseEntity(String data) {
		// Null input returns null before JsonUtils.parseObject is reached.
		if (data == null) {
			return null;
		}
    	return new LocationRecord(JsonUtils.parseObject(data));
	}

	public AttendanceTelemetryStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}

}
