package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Poll;
import io.aida.plato.util.JsonParser;

public class PollCache extends FeatureCache {
    public PollCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Polls live in "polls". A null string yields an empty Poll, never null, and other input is
     * read as a JSON array.
     */
    public Poll parse(String str) {
        if (str == null) {
            return new Poll();
        }
        return new Poll(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "polls";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
