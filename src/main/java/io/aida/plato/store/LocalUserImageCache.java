/*
 * Queries the account-scoped "local_user_images" table directly through a cursor and turns the
 * rows for one user into a LocalUserImageList.
 */
package io.aida.plato.store;

import android.content.Context;
import android.database.Cursor;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseCursorCache;
import io.aida.plato.models.LocalUserImage;
import io.aida.plato.models.LocalUserImageList;

public class LocalUserImageCache extends BaseCursorCache {
    private PlatoAccount account;
    /**
     * The column order is fixed here because findByUser reads by index: 0 is identity, 3 is path,
     * 4 is caption and 5 is date; reordering this array breaks those reads.
     */
    private final String[] columns;

    protected String getTableName() {
        return this.account.scopedTableName("local_user_images");
    }

    public LocalUserImageCache(Context context, PlatoAccount platoAccount) {
        super(context);
        this.account = platoAccount;
        // The name of the third column comes from the account's scope column.
        this.columns = new String[]{"identity", "user_id", platoAccount.getScopeColumn(), "path", "caption", "date", "dirty"};
    }

    public LocalUserImageList findByUser(String userId) {
        // The two placeholders are filled in the order of the args below: scope id first, then
        // user id.
        String where = String.format("%s=? AND %s=?", this.account.getScopeColumn(), "user_id");
        LocalUserImageList localUserImageList = new LocalUserImageList();
        Cursor cursor = database.query(getTableName(), this.columns, where, new String[]{this.account.getScopeId(), userId}, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    localUserImageList.add(new LocalUserImage(this.account.getScopeId(), cursor.getString(0), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
                    cursor.moveToNext();
                }
            }
            return localUserImageList;
        } finally {
            // Closing in finally releases the cursor even if building an image throws.
            cursor.close();
        }
    }
}
