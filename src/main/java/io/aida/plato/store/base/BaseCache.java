/*
 * Stores one text value for each pairing of account and tableColumn. save writes value.toString(),
 * and load passes the stored text, or null, through parse.
 */
package io.aida.plato.store.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.ValueTable;

/**
 * Keeps one value under the account's id and the table column given, in the row whose "name"
 * is that column.
 */
public abstract class BaseCache extends BaseCursorCache {

    protected final String tableColumn;
    protected final PlatoAccount account;

    public BaseCache(Context context, String tableColumn, PlatoAccount account) {
        super(context);
        this.tableColumn = tableColumn;
        this.account = account;
    }

    protected abstract Object parse(String data);

    protected abstract String getTableName();

    /**
     * Keeps value.toString() in place of the value kept before.
     */
    public void save(Object value) {
        // value must not be null, because toString is called on it.
        row().put(value.toString());
    }

    /**
     * The kept value as parse builds it; parse(null) when none is kept.
     */
    public Object load() {
        return parse(row().get());
    }

    /**
     * The key is the account's id under its own column plus "name" equal to tableColumn, so two
     * caches with the same table and tableColumn share one row.
     */
    private ValueTable row() {
        ContentValues key = new ContentValues();
        key.put(account.getIdColumn(), account.getId());
        key.put("name", tableColumn);
        return new ValueTable(database, getTableName(), key);
    }
}
