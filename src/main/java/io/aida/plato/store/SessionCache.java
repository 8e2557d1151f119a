package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Session;
import io.aida.plato.util.JsonParser;

public class SessionCache extends FeatureCache {
    public SessionCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Sessions live in "sessions". A null string yields an empty Session, never null, and other
     * input is read as a JSON array.
     */
    public Session parse(String str) {
        if (str == null) {
            return new Session();
        }
        return new Session(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "sessions";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
