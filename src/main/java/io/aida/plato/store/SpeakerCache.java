package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.DataItem;
import io.aida.plato.util.JsonParser;

public class SpeakerCache extends FeatureCache {
    public SpeakerCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Stored in "speakers". A null string yields an empty DataItem, never null, and other input is
     * read as a JSON array.
     */
    public DataItem parse(String str) {
        if (str == null) {
            return new DataItem();
        }
        return new DataItem(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "speakers";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
