/*
 * Caches post data for one feature in the "posts" table and turns stored JSON array text into Post
 * objects.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Post;
import io.aida.plato.util.JsonParser;

public class PostCache extends FeatureCache {
    public PostCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * A null string returns an empty Post instead of null.
     */
    public Post parse(String data) {
        if (data == null) {
            return new Post();
        }
        return new Post(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "posts";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
