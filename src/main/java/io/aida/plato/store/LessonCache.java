/*
 * Maps the "lessons" feature table to Lesson objects by reading each stored value as a JSON array.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Lesson;
import io.aida.plato.util.JsonParser;

public class LessonCache extends FeatureCache {
    public LessonCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null becomes an empty Lesson, so toEntity always hands back an object.
     */
    public Lesson parse(String data) {
        if (data == null) {
            return new Lesson();
        }
        return new Lesson(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "lessons";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
