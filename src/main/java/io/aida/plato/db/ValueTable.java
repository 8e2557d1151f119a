/*
 * Reads and writes one text value in a table chosen by key columns. Each constructor fixes the row
 * selection. put and get both first make the table from the row's columns plus an autoincrement id
 * and a value column.
 */
package io.aida.plato.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The row of a value table that a key matches: the table holds the key's columns and the kept
 * text in "value", one row a key, and is made when first used.
 */
public class ValueTable {

    private final SQLiteDatabase database;
    private final String table;
    /**
     * The columns every written row carries. create() also declares the table's columns from these
     * keys.
     */
    private final ContentValues row;
    /**
     * Selection used by both update and query. args fills its ? placeholders in order.
     */
    private final String where;
    private final String[] args;

    /**
     * The row whose columns all equal the key's values.
     */
    public ValueTable(SQLiteDatabase database, String table, ContentValues key) {
        this.database = database;
        this.table = table;
        this.row = key;
        List<String> clauses = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Clauses and arguments are built in the same loop, so they stay aligned whatever order
        // valueSet yields. For example, {user_id: 7, scope_id: a} gives "user_id=? and scope_id=?"
        // with args ["7", "a"].
        for (Map.Entry<String, Object> entry : key.valueSet()) {
            clauses.add(entry.getKey() + "=?");
            values.add(key.getAsString(entry.getKey()));
        }
        this.where = TextUtils.join(" and ", clauses);
        this.args = values.toArray(new String[0]);
    }

    /**
     * The row the where clause matches; rows are written with the given values.
     */
    public ValueTable(SQLiteDatabase database, String table, ContentValues row, String where, String[] args) {
        // Here the where clause is not derived from row. create() still declares only row's keys
        // as columns.
        this.database = database;
        this.table = table;
        this.row = row;
        this.where = where;
        this.args = args;
    }

    /**
     * Updates the matching row with the text, or inserts a row when none matches.
     */
    public void put(String value) {
        // IF NOT EXISTS makes this a no-op once the table exists. It must still run first, or a
        // fresh table name would make update fail.
        create();
        ContentValues values = new ContentValues(row);
        values.put("value", value);
        // Update first, so an existing key keeps a single row. Only when nothing matched is a new
        // row inserted.
        if (database.update(table, values, where, args) == 0) {
            database.insert(table, null, values);
        }
    }

    /**
     * The matching row's text, or null when no row matches.
     */
    public String get() {
        create();
        Cursor cursor = database.query(table, new String[]{"value"}, where, args, null, null, null);
        try {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close();
        }
    }

    private void create() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : row.keySet()) {
            // Every key column is TEXT, so key values are stored and compared as text.
            sql.append(", ").append(column).append(" TEXT");
        }
        database.execSQL(sql.append(", value TEXT)").toString());
    }
}
