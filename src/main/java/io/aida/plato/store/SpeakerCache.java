/*
 * Caches speakers per feature in the "speakers" table as generic DataItem objects read from JSON
 * array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.DataItem;
import io.aida.plato.util.JsonParser;

public class SpeakerCache extends FeatureCache {
    public SpeakerCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null gives an empty DataItem, the same fallback that MonthlyLeaderboardCache uses.
     */
    public DataItem parse(String data) {
        if (data == null) {
            return new DataItem();
        }
        return new DataItem(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "speakers";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
