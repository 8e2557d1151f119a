package io.aida.plato.cache.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.ValueTable;

/**
 * Keeps one value for the account's organisation, in the account's table of getTableKey().
 */
public abstract class BaseOrganisationCache extends BaseCursorCache {

    protected final PlatoAccount account;

    public BaseOrganisationCache(Context context, PlatoAccount account) {
        super(context);
        this.account = account;
    }

    protected abstract String getTableKey();

    protected abstract Object toEntity(String data);

    /**
     * Keeps value.toString() in place of the value kept before.
     */
    public void save(Object value) {
        row().put(value.toString());
    }

    /**
     * The kept value as toEntity builds it; toEntity(null) when none is kept.
     */
    public Object load() {
        return toEntity(row().get());
    }

    private ValueTable row() {
        ContentValues key = new ContentValues();
        key.put(account.getIdColumn(), account.getId());
        return new ValueTable(database, account.tableName(getTableKey()), key);
    }
}
