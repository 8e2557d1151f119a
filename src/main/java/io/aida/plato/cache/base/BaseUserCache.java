package io.aida.plato.cache.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.ValueTable;
import io.aida.plato.models.UserItem;

/**
 * Keeps a user's value for each item (a like of a blog, a day's attendance, ...) under the
 * account's scope, the user and the user type.
 */
public abstract class BaseUserCache extends BaseCursorCache {

    protected final PlatoAccount account;
    protected final String userId;
    protected final String userType;

    public BaseUserCache(Context context, PlatoAccount account, String userId, String userType) {
        super(context);
        this.account = account;
        this.userId = userId;
        this.userType = userType;
    }

    protected abstract String getTableName();

    protected abstract UserItem toEntity(String data);

    /**
     * Keeps the item's value in place of the one kept for its item id.
     */
    public void save(UserItem item) {
        row(item.getItemId()).put(item.toString());
    }

    /**
     * The value kept for the item as toEntity builds it; toEntity(null) when none is kept.
     */
    public UserItem find(String itemId) {
        return toEntity(row(itemId).get());
    }

    private ValueTable row(String itemId) {
        ContentValues key = new ContentValues();
        key.put(account.getScopeColumn(), account.getScopeId());
        key.put("user_id", userId);
        key.put("user_type", userType);
        key.put("item_id", itemId);
        return new ValueTable(database, getTableName(), key);
    }
}
