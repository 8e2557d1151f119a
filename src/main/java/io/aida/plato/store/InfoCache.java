/*
 * Reads a feature's info through FeatureCache from the "infos" table and turns the stored text
 * into an InfoHolder.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.InfoHolder;
import io.aida.plato.util.JsonParser;

public class InfoCache extends FeatureCache {
    public InfoCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Infos live in "infos". A null string yields an empty InfoHolder, never null.
     */
    public InfoHolder parse(String data) {
        if (data == null) {
            return new InfoHolder();
        }
        // Malformed text throws IllegalArgumentException from JsonParser.parseObject rather than
        // giving an empty holder.
        return new InfoHolder(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return "infos";
    }

    @Override
    public Object toEntity(String data) {
        // Delegates to parse, so whatever FeatureCache hands back here is an InfoHolder, never
        // null.
        return parse(data);
    }
}
