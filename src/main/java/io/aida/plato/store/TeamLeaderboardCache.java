/*
 * Caches team leaderboard data per feature in the "team_leaderboards" table and rebuilds
 * TeamLeaderboard objects from stored JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.TeamLeaderboard;
import io.aida.plato.util.JsonParser;

public class TeamLeaderboardCache extends FeatureCache {
    public TeamLeaderboardCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input gives an empty TeamLeaderboard rather than null.
     */
    public TeamLeaderboard parse(String data) {
        if (data == null) {
            return new TeamLeaderboard();
        }
        return new TeamLeaderboard(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "team_leaderboards";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
