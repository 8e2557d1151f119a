/*
 * Caches timeline items per feature in the "timeline_items" table and parses each stored value as
 * a JSON array into a TimelineItem.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.TimelineItem;
import io.aida.plato.util.JsonParser;

public class TimelineItemCache extends FeatureCache {
    public TimelineItemCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null becomes an empty TimelineItem, so callers always receive an object.
     */
    public TimelineItem parse(String data) {
        if (data == null) {
            return new TimelineItem();
        }
        return new TimelineItem(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "timeline_items";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
