/*
 * Holds one SQLiteOpenHelper in a static field and hands out its writable database. A new helper
 * is made whenever a different application context arrives. onCreate makes the two fixed tables
 * when the file is first created, at version 1.
 */
package io.aida.plato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database, shared by every store. The tables of the stores that read and
 * write their own columns are made here; the bases make their value tables on first use.
 */
public class PlatoDatabase extends SQLiteOpenHelper {

    /**
     * The helper shared by every open call. It is replaced when the application context changes.
     */
    private static PlatoDatabase instance;

    private final Context context;

    private PlatoDatabase(Context context) {
        super(context, "plato.db", null, 1);
        this.context = context;
    }

    /**
     * The open database of the application the context belongs to.
     */
    public static synchronized SQLiteDatabase open(Context context) {
        // The helper keeps the application context rather than the caller's context, which may be
        // an activity.
        Context application = context.getApplicationContext();
        // The contexts are compared by identity, so only a different application object causes a
        // new helper.
        if (instance == null || instance.context != application) {
            instance = new PlatoDatabase(application);
        }
        // The first call creates the file and runs onCreate.
        return instance.getWritableDatabase();
    }

    /**
     * Runs only when the file does not exist yet. With the version fixed at 1 and onUpgrade empty,
     * tables added here later reach only fresh installs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // ConversationStore: account.tableName("user_conversations"), keyed by account.getIdColumn().
        db.execSQL("CREATE TABLE level_user_conversations (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " level_id TEXT, value TEXT, user_id TEXT, item_id TEXT, unread INTEGER DEFAULT 0)");
        // LocalUserImageCache: account.scopedTableName("local_user_images"), keyed by account.getScopeColumn().
        db.execSQL("CREATE TABLE scope_local_user_images (identity TEXT, user_id TEXT, scope_id TEXT,"
                + " path TEXT, caption TEXT, date TEXT, dirty INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
