/*
 * Backs a BaseUserListCache with the account-derived "user_gallery_item_views" table, turning each
 * stored JSON array into a GalleryItemView, which the ArrayList return type of parse requires to
 * be a list.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.GalleryItemView;
import io.aida.plato.store.base.BaseUserListCache;
import io.aida.plato.util.JsonUtils;

import java.util.ArrayList;

public class GalleryItemViewStore extends BaseUserListCache {

    public GalleryItemViewStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public GalleryItemView parseEntity(String data) {
        // Missing data becomes an empty GalleryItemView, so callers never receive null from parse.
        if (data == null) {
            return new GalleryItemView();
        }
        return new GalleryItemView(JsonUtils.parseArray(data));
    }

    @Override
    public ArrayList parse(String data) {
        return parseEntity(data);
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_gallery_item_views");
    }


}
