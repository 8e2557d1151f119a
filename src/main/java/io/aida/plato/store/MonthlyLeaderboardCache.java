/*
 * Caches data in the "monthly_leaderboards" table as generic DataItem objects parsed from JSON
 * array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.DataItem;
import io.aida.plato.util.JsonParser;

public class MonthlyLeaderboardCache extends FeatureCache {
    public MonthlyLeaderboardCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null gives an empty DataItem; SpeakerCache uses the same parse shape with a different table.
     */
    public DataItem parse(String data) {
        if (data == null) {
            return new DataItem();
        }
        return new DataItem(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "monthly_leaderboards";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
