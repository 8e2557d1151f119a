/*
 * Configures a BaseAccountCache, constructed from an account and a user id, with the
 * account-derived "user_favourite_companies" table and a parser from JSON object text to
 * FavouriteCompany.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.FavouriteCompany;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseAccountCache;
import io.aida.plato.util.JsonUtils;

public class FavouriteCompanyStore extends BaseAccountCache {

    /**
     * Forwards to parseEntity, widening the FavouriteCompany to Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public FavouriteCompanyStore(Context context, PlatoAccount account, String userId) {
        super(context,account,userId);
    }

    public FavouriteCompany parseEntity(String data) {
        // Null data yields null instead of an empty FavouriteCompany.
        if (data == null) {
            return null;
        }
        return new FavouriteCompany(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_favourite_companies");
    }
}
