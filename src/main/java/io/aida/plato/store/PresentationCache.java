package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Presentation;
import io.aida.plato.util.JsonParser;

public class PresentationCache extends FeatureCache {
    public PresentationCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Stored in "presentations". A null string yields an empty Presentation, never null, and other
     * input is read as a JSON array.
     */
    public Presentation parse(String str) {
        if (str == null) {
            return new Presentation();
        }
        return new Presentation(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "presentations";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
