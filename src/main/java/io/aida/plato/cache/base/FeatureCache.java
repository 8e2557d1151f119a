/*
 * Stores and reads one text value per feature and account scope in a database table. save and load
 * each build a fresh ValueTable from four things: the subclass's table name, the key values from
 * populateValues, and the matching where clause and arguments. toEntity turns the kept text back
 * into an object. Subclasses that narrow the key, such as ScopedCache, must extend populateValues,
 * getWhereClause and getWhereArgs together, so that the stored key and the lookup stay the same.
 */
package io.aida.plato.cache.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.ValueTable;

/**
 * Keeps one value of a feature under the account's scope: its text in "value" of the row that the
 * where clause matches, next to the values populateValues writes.
 */
public abstract class FeatureCache extends BaseCursorCache {

    protected final PlatoAccount account;
    protected final String featureId;

    public FeatureCache(Context context, String featureId, PlatoAccount account) {
        super(context);
        this.account = account;
        this.featureId = featureId;
    }

    protected void populateValues(ContentValues contentValues) {
        contentValues.put(account.getScopeColumn(), account.getScopeId());
        contentValues.put("feature_id", featureId);
    }

    protected String getWhereClause() {
        return String.format("%s=? and %s=?", account.getScopeColumn(), "feature_id");
    }

    /**
     * The arguments follow the placeholders' order in getWhereClause: the scope id first, then the
     * feature id.
     */
    protected String[] getWhereArgs() {
        return new String[]{account.getScopeId(), featureId};
    }

    protected abstract String getTableName();

    protected abstract Object toEntity(String data);

    /**
     * Keeps value.toString() in place of the value kept before.
     */
    public void save(Object value) {
        // A null value throws NullPointerException before anything is written.
        row().put(value.toString());
    }

    /**
     * The kept value as toEntity builds it; toEntity(null) when none is kept.
     */
    public Object load() {
        return toEntity(row().get());
    }

    private ValueTable row() {
        ContentValues values = new ContentValues();
        populateValues(values);
        return new ValueTable(database, getTableName(), values, getWhereClause(), getWhereArgs());
    }
}
