/*
 * Configures a BaseAccountCache, built from the account and a user id, with the account-derived
 * "user_data_points" table and a parser from JSON object text to DataPoint.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.DataPoint;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseAccountCache;
import io.aida.plato.util.JsonUtils;

public class DataPointStore extends BaseAccountCache {

    /**
     * Forwards to parseEntity and returns the DataPoint as an Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public DataPointStore(Context context, PlatoAccount account, String userId) {
        super(context,account,userId);
    }

    public DataPoint parseEntity(String data) {
        // Null data gives null rather than an empty DataPoint.
        if (data == null) {
            return null;
        }
        return new DataPoint(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_data_points");
    }
}
