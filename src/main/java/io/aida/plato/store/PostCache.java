package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Post;
import io.aida.plato.util.JsonParser;

public class PostCache extends FeatureCache {
    public PostCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Posts live in "posts". A null string yields an empty Post, never null, and other input is
     * read as a JSON array.
     */
    public Post parse(String str) {
        if (str == null) {
            return new Post();
        }
        return new Post(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "posts";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
