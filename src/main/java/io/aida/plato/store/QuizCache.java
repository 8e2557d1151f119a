/*
 * Caches quizzes per feature in the "quizzes" table and reads stored values back as a QuizList
 * built from a JSON array.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.QuizList;
import io.aida.plato.util.JsonParser;

public class QuizCache extends FeatureCache {
    public QuizCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input returns an empty QuizList rather than null.
     */
    public QuizList parse(String data) {
        if (data == null) {
            return new QuizList();
        }
        return new QuizList(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "quizzes";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
