/*
 * Keeps conversations in a SQLite table whose rows are keyed by the account id column, the user id
 * and an item id, with the conversation JSON in "value" and a separate "unread" count. save
 * inserts or updates by item id, findById and loadAll rebuild Conversation objects from the JSON
 * and then overlay the stored unread count, and setUnread changes only that count. All key
 * matching goes through buildKeyWhere and buildKeyArgs, which must list the key columns in the
 * same order.
 */
package io.aida.plato.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Conversation;
import io.aida.plato.model.ConversationList;
import io.aida.plato.store.base.BaseCursorCache;
import io.aida.plato.util.JsonUtils;

public class ConversationStore extends BaseCursorCache {

    /**
     * Supplies both the name of the account id column and the id value written into and matched
     * against it.
     */
    protected final PlatoAccount idSource;
    protected final String userId;

    /**
     * Built once at construction for findById; position 2 must stay "value" and position 5
     * "unread", because rows are read by index.
     */
    protected final String[] columns;

    protected String[] getColumns() {
        return new String[]{
                "id",
                idSource.getIdColumn(),
                "value",
                "user_id",
                "item_id",
                "unread"
        };
    }

    public ConversationStore(Context context, PlatoAccount idSource, String userId) {
        super(context);
        this.idSource = idSource;
        // Runs only after idSource is assigned, because getColumns calls idSource.getIdColumn().
        this.columns = getColumns();
        this.userId = userId;
    }

    /**
     * The id is matched against item_id for this account and user; more than one matching row
     * throws, and no match returns null.
     */
    public Conversation findById(String id) {
        String where = buildKeyWhere();
        String[] args = buildKeyArgs(id);
        Cursor cursor = database.query(getTableName(), columns, where, args, null, null, null);
        try {
            if (cursor.getCount() > 1) {
                throw new RuntimeException("More than one Entity With the same id found");
            }
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String value = cursor.getString(2);
                Conversation conversation = new Conversation(JsonUtils.parseObject(value));
                // The unread count is stored outside the JSON, so it is copied onto the parsed
                // conversation.
                int unread = cursor.getInt(5);
                conversation.setUnread(unread);
                return conversation;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public Conversation save(Conversation conversation) {
        try {
            // Unread is never put here, so an update keeps the stored count and an insert does not
            // set it.
            ContentValues values = new ContentValues();
            values.put(idSource.getIdColumn(), idSource.getId());
            values.put("value", conversation.toString());
            values.put("user_id", userId);
            values.put("item_id", conversation.getItemId());
            // Chooses update or insert from a prior existence query on the same three-column key.
            if (exists(conversation.getItemId())) {
                String where = buildKeyWhere();
                String[] args = buildKeyArgs(conversation.getItemId());
                database.update(getTableName(), values, where, args);
            } else {
                database.insert(getTableName(), null, values);
            }
            return conversation;
        } catch (Exception e) {
            Log.e("LevelFeatureRepository", "Error When Creating/Updating " + getTableName() + " " + conversation.toString(), e);
            throw new RuntimeException(e);
        }
    }

    private boolean exists(String itemId) {
        String where = buildKeyWhere();
        String[] args = buildKeyArgs(itemId);
        Cursor cursor = database.query(getTableName(), getColumns(), where, args, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }


    /**
     * Filters only on account id and user id, so the conversation for every item of this user is
     * returned, in no requested order; with no rows the list is empty.
     */
    public ConversationList loadAll() {
        String sql = String.format("%s=? and %s=?", idSource.getIdColumn(), "user_id");
        String[] args = new String[]{idSource.getId(), userId};
        ConversationList out = new ConversationList();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), getColumns(), sql, args, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String value = cursor.getString(2);
                    Conversation conversation = new Conversation(JsonUtils.parseObject(value));
                    int unread = cursor.getInt(5);
                    conversation.setUnread(unread);
                    out.add(conversation);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return out;
    }


    public void setUnread(Conversation target, int unread) {
        // A conversation with no stored row is left untouched, so calling this before save has no
        // effect.
        if (exists(target.getItemId())) {
            ContentValues values = new ContentValues();
            values.put("unread", unread);
            String where = buildKeyWhere();
            String[] args = buildKeyArgs(target.getItemId());
            database.update(getTableName(), values, where, args);
        }
    }


    /**
     * For an id column c this yields "c=? and user_id=? and item_id=?", and buildKeyArgs fills the
     * three placeholders in that order.
     */
    protected String buildKeyWhere() {
        return String.format("%s=? and %s=? and %s=?", idSource.getIdColumn(), "user_id", "item_id");
    }

    protected String[] buildKeyArgs(String itemId) {
        return new String[]{idSource.getId(), userId, itemId};
    }

    protected String getTableName() {
        return idSource.tableName("user_conversations");
    }

}
