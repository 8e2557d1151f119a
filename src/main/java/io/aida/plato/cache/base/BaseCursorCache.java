package io.aida.plato.cache.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.aida.plato.db.PlatoDatabase;

/**
 * A store that works on the app's database.
 */
public abstract class BaseCursorCache {

    protected final SQLiteDatabase database;

    public BaseCursorCache(Context context) {
        this.database = PlatoDatabase.open(context);
    }
}
