/*
 * Caches social tags in the "social_tags" table, storing one JSON object per value rather than an
 * array.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SocialTag;
import io.aida.plato.util.JsonParser;

public class SocialTagCache extends FeatureCache {
    public SocialTagCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null goes through SocialTag.empty() rather than a constructor; any other input must be JSON
     * object text, because parseObject is used.
     */
    public SocialTag parse(String data) {
        if (data == null) {
            return SocialTag.empty();
        }
        return new SocialTag(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return "social_tags";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
