package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Showcase;
import io.aida.plato.util.JsonParser;

public class ShowcaseCache extends FeatureCache {
    public ShowcaseCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Stored in "showcases". A null string yields an empty Showcase, never null, and other input
     * is read as a JSON array.
     */
    public Showcase parse(String str) {
        if (str == null) {
            return new Showcase();
        }
        return new Showcase(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "showcases";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
