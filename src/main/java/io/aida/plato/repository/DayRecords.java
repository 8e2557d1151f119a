/*
 * Stores one record per day for a feature and account, each in a ScopedCache whose scope ends with
 * the date. find and save each build a short-lived Records for that date. Subclasses supply only
 * the table name, through the constructor, and parse, which turns stored JSON into T.
 */
package io.aida.plato.repository;

import android.content.Context;

import org.json.JSONObject;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.ScopedCache;
import io.aida.plato.model.Entity;
import io.aida.plato.util.JsonParser;

/**
 * A feature's records, one a day, kept under the account and the feature and keyed by the record's
 * item id (the date).
 */
abstract class DayRecords<T extends Entity> {

    private final Context context;
    private final String featureId;
    private final PlatoAccount account;
    private final String table;

    DayRecords(Context context, String featureId, PlatoAccount account, String table) {
        this.context = context;
        this.featureId = featureId;
        this.account = account;
        this.table = table;
    }

    protected abstract T parse(JSONObject json);

    /**
     * The day's record, or null when none is kept.
     */
    @SuppressWarnings("unchecked")
    public T find(String date) {
        // The cast is unchecked because load returns Object. It holds because toEntity only ever
        // yields parse's T or null.
        return (T) new Records(date).load();
    }

    public void save(T record) {
        // The record's own item id picks the row, so it must be the same date string that find is
        // later called with.
        new Records(record.getItemId()).save(record);
    }

    /**
     * An inner class, so it can read the outer table and call the outer parse.
     */
    private class Records extends ScopedCache {

        Records(String date) {
            super(context, DayRecords.this.featureId, DayRecords.this.account, date);
        }

        @Override
        protected String getTableName() {
            return table;
        }

        @Override
        protected Object toEntity(String data) {
            // null data, meaning nothing is kept, maps to null, the answer find documents;
            // malformed text throws IllegalArgumentException from parseObject.
            return data == null ? null : parse(JsonParser.parseObject(data));
        }
    }
}
