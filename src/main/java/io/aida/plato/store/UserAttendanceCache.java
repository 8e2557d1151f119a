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
     * A null string yields null, so callers must check it. Other input is read as a JSON object
     * into an AttendanceRecord.
     */
    protected AttendanceRecord parse(String str) {
        if (str == null) {
            return null;
        }
        return new AttendanceRecord(JsonParser.parseObject(str));
    }

    public UserAttendanceCache(Context context, PlatoAccount platoAccount, String str, String str2) {
        super(context, platoAccount, str, str2);
    }

    @Override
    protected UserItem toEntity(String str) {
        return parse(str);
    }
}
