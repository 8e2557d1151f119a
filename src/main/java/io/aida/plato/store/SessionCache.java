/*
 * Keeps session data for a feature in the "sessions" table and parses it into Session objects from
 * JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Session;
import io.aida.plato.util.JsonParser;

public class SessionCache extends FeatureCache {
    public SessionCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input gives an empty Session rather than null.
     */
    public Session parse(String data) {
        if (data == null) {
            return new Session();
        }
        return new Session(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "sessions";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
