package io.aida.plato.repository;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.ScopedCache;
import io.aida.plato.models.LocationRecord;
import io.aida.plato.util.JsonParser;

/**
 * The attendance feature's location records, one a day, kept under the account and the feature
 * and keyed by the record's item id (the date).
 */
public class LocationRecordRepository {

    private final Context context;
    private final String featureId;
    private final PlatoAccount account;

    public LocationRecordRepository(Context context, String featureId, PlatoAccount account) {
        this.context = context;
        this.featureId = featureId;
        this.account = account;
    }

    /**
     * The day's record, or null when none is kept.
     */
    public LocationRecord find(String date) {
        return (LocationRecord) new Records(context, featureId, account, date).load();
    }

    public void save(LocationRecord record) {
        new Records(context, featureId, account, record.getItemId()).save(record);
    }

    private static class Records extends ScopedCache {

        Records(Context context, String featureId, PlatoAccount account, String date) {
            super(context, featureId, account, date);
        }

        @Override
        protected String getTableName() {
            return "location_records";
        }

        @Override
        protected Object toEntity(String str) {
            return str == null ? null : new LocationRecord(JsonParser.parseObject(str));
        }
    }
}
