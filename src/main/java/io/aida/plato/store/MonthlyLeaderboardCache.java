package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.DataItem;
import io.aida.plato.util.JsonParser;

public class MonthlyLeaderboardCache extends FeatureCache {
    public MonthlyLeaderboardCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    public DataItem parse(String str) {
        if (str == null) {
            return new DataItem();
        }
        // Stored in "monthly_leaderboards". A null string yields an empty DataItem rather than
        // null, and other input is read as a JSON array.
        return new DataItem(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "monthly_leaderboards";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
