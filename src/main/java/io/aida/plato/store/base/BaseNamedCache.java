/*
 * Adds nothing to BaseCache: it passes the context, table column and account straight through, so
 * subclasses still supply parse and getTableName.
 */
package io.aida.plato.store.base;

import android.content.Context;

import io.aida.plato.PlatoAccount;

/**
 * A cache named by its table column: one value under the account's id and that name.
 */
public abstract class BaseNamedCache extends BaseCache {

    public BaseNamedCache(Context context, String tableColumn, PlatoAccount account) {
        super(context, tableColumn, account);
    }
}
