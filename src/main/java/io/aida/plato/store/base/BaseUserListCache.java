/*
 * Stores one whole list for each account, user and user type as text in the subclass's table. save
 * writes list.toString(), and load passes the stored text, or null when none is kept, to parse.
 * The list's toString must therefore write the format parse reads, which for the JSON-backed lists
 * here is a JSON array. There is no item id, so the whole list is a single value.
 */
package io.aida.plato.store.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.ValueTable;

import java.util.ArrayList;

/**
 * Keeps one list of a user's entries (notes, job logs, ...) under the account's id, the user and
 * the user type, as a JSON array.
 */
public abstract class BaseUserListCache extends BaseCursorCache {

    protected final PlatoAccount account;
    protected final String userId;
    protected final String userType;

    public BaseUserListCache(Context context, PlatoAccount account, String userId, String userType) {
        super(context);
        this.account = account;
        this.userId = userId;
        this.userType = userType;
    }

    protected abstract ArrayList parse(String data);

    protected abstract String getTableName();

    /**
     * Keeps the list (its toString(), the JSON array text) in place of the list kept before.
     */
    public void save(ArrayList list) {
        // An ArrayList that does not override toString writes its items as "[a, b]" from their own
        // toString, which parse may not be able to read back.
        row().put(list.toString());
    }

    /**
     * The kept list as parse builds it; parse(null) when none is kept.
     */
    public ArrayList load() {
        return parse(row().get());
    }

    /**
     * The key has no item_id column, only the account id, user_id and user_type, so there is
     * exactly one row per user and type.
     */
    private ValueTable row() {
        ContentValues key = new ContentValues();
        key.put(account.getIdColumn(), account.getId());
        key.put("user_id", userId);
        key.put("user_type", userType);
        return new ValueTable(database, getTableName(), key);
    }
}
