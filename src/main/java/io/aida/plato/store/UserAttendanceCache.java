/*
 * Caches one user's attendance in the account-scoped "user_attendances" table and parses each
 * stored value as one JSON object into an AttendanceRecord.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.AttendanceRecord;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserAttendanceCache extends BaseUserCache {
    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_attendances");
    }

    /**
     * Null input returns null, so toEntity can yield null; unlike most parsers here, this one is
     * protected.
     */
    protected AttendanceRecord parse(String data) {
        if (data == null) {
            return null;
        }
        return new AttendanceRecord(JsonParser.parseObject(data));
    }

    public UserAttendanceCache(Context context, PlatoAccount platoAccount, String userId, String userType) {
        super(context, platoAccount, userId, userType);
    }

    @Override
    protected UserItem toEntity(String data) {
        return parse(data);
    }
}
