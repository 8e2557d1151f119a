package io.aida.plato.repository;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.ScopedCache;
import io.aida.plato.models.AttendanceRecord;
import io.aida.plato.util.JsonParser;

/**
 * The attendance feature's records, one a day, kept under the account and the feature and keyed
 * by the record's item id (the date).
 */
public class AttendanceRepository {

    private final Context context;
    private final String featureId;
    private final PlatoAccount account;

    public AttendanceRepository(Context context, String featureId, PlatoAccount account) {
        this.context = context;
        this.featureId = featureId;
        this.account = account;
    }

    /**
     * The day's record, or null when none is kept.
     */
    public AttendanceRecord find(String date) {
        return (AttendanceRecord) new Records(context, featureId, account, date).load();
    }

    public void save(AttendanceRecord record) {
        new Records(context, featureId, account, record.getItemId()).save(record);
    }

    private static class Records extends ScopedCache {

        Records(Context context, String featureId, PlatoAccount account, String date) {
            super(context, featureId, account, date);
        }

        @Override
        protected String getTableName() {
            return "attendance_records";
        }

        @Override
        protected Object toEntity(String str) {
            return str == null ? null : new AttendanceRecord(JsonParser.parseObject(str));
        }
    }
}
