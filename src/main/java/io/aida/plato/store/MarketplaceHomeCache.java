/*
 * Holds marketplace home data in the "marketplace_homes" table; unlike most feature caches here,
 * each value is a single JSON object rather than an array.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.MarketplaceHome;
import io.aida.plato.util.JsonBuilder;
import io.aida.plato.util.JsonParser;

public class MarketplaceHomeCache extends FeatureCache {
    public MarketplaceHomeCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input becomes a MarketplaceHome wrapped around an empty JSON object from JsonBuilder,
     * so callers still get an object.
     */
    public MarketplaceHome parse(String data) {
        if (data == null) {
            return new MarketplaceHome(new JsonBuilder().build());
        }
        return new MarketplaceHome(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return "marketplace_homes";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
