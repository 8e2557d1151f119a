/*
 * Gives each account, user and item one text value in a ValueTable row of the subclass's table.
 * save writes an entity's toString under its item id, and find reads that text back through parse,
 * so parse must accept what toString writes and also null. keyOf is the one place the key columns
 * are built, and BaseUserCache extends it to add more.
 */
package io.aida.plato.store.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.ValueTable;
import io.aida.plato.model.Entity;

/**
 * Keeps a user's entity for each item (a like of a notification, a favourite company, ...) under
 * the account's id and the user.
 */
public abstract class BaseAccountCache extends BaseCursorCache {

    protected final PlatoAccount account;
    protected final String userId;

    public BaseAccountCache(Context context, PlatoAccount account, String userId) {
        super(context);
        this.account = account;
        this.userId = userId;
    }

    protected abstract Entity parse(String data);

    protected abstract String getTableName();

    /**
     * Keeps the entity in place of the one kept for its item id.
     */
    public void save(Entity entity) {
        // The entity's own item id chooses the row, so a later find with that id reads this same
        // row.
        row(entity.getItemId()).put(entity.toString());
    }

    /**
     * The entity kept for the item as parse builds it; parse(null) when none is kept.
     */
    public Entity find(String itemId) {
        return parse(row(itemId).get());
    }

    /**
     * The columns and values a row is keyed by.
     */
    protected ContentValues keyOf(String itemId) {
        ContentValues key = new ContentValues();
        // The account supplies both the column name and the value, so rows of different accounts
        // never share a key.
        key.put(account.getIdColumn(), account.getId());
        key.put("user_id", userId);
        key.put("item_id", itemId);
        return key;
    }

    /**
     * A new ValueTable is made on every call over the shared database, with getTableName and keyOf
     * called afresh, so overrides of either apply to every save and find.
     */
    private ValueTable row(String itemId) {
        return new ValueTable(database, getTableName(), keyOf(itemId));
    }
}
