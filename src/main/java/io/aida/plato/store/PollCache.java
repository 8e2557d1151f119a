/*
 * Maps the "polls" feature table to Poll objects read from JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Poll;
import io.aida.plato.util.JsonParser;

public class PollCache extends FeatureCache {
    public PollCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null yields an empty Poll, so a missing value still produces an object for callers.
     */
    public Poll parse(String data) {
        if (data == null) {
            return new Poll();
        }
        return new Poll(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "polls";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
