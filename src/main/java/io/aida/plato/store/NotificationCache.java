/*
 * Caches the feature's notification list in the "my_notifications" table and rebuilds
 * NotificationItem objects from the stored JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.NotificationItem;
import io.aida.plato.util.JsonParser;

public class NotificationCache extends FeatureCache {
    public NotificationCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * When null is passed in, an empty NotificationItem is returned instead of null.
     */
    public NotificationItem parse(String data) {
        if (data == null) {
            return new NotificationItem();
        }
        return new NotificationItem(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "my_notifications";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
