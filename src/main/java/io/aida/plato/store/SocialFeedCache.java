package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SocialFeed;
import io.aida.plato.util.JsonParser;

public class SocialFeedCache extends FeatureCache {
    public SocialFeedCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Stored in "social_feed". A null string yields an empty SocialFeed, never null, and other
     * input is read as a JSON array.
     */
    public SocialFeed parse(String str) {
        if (str == null) {
            return new SocialFeed();
        }
        return new SocialFeed(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "social_feed";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
