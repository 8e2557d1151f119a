/*
 * Maps the "showcases" feature table to Showcase objects parsed from JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Showcase;
import io.aida.plato.util.JsonParser;

public class ShowcaseCache extends FeatureCache {
    public ShowcaseCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null yields an empty Showcase, so callers always get an object back.
     */
    public Showcase parse(String data) {
        if (data == null) {
            return new Showcase();
        }
        return new Showcase(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "showcases";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
