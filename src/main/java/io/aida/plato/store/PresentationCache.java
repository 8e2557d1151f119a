/*
 * Caches presentation data per feature in the "presentations" table and parses each stored string
 * as a JSON array into a Presentation.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Presentation;
import io.aida.plato.util.JsonParser;

public class PresentationCache extends FeatureCache {
    public PresentationCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null gives an empty Presentation, so toEntity never returns null for this table.
     */
    public Presentation parse(String data) {
        if (data == null) {
            return new Presentation();
        }
        return new Presentation(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "presentations";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
