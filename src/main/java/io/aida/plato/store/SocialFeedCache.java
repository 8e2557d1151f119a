/*
 * Caches social feed data per feature in the "social_feed" table and parses each stored string as
 * a JSON array into a SocialFeed.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SocialFeed;
import io.aida.plato.util.JsonParser;

public class SocialFeedCache extends FeatureCache {
    public SocialFeedCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * A null string becomes an empty SocialFeed instead of null.
     */
    public SocialFeed parse(String data) {
        if (data == null) {
            return new SocialFeed();
        }
        return new SocialFeed(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "social_feed";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
