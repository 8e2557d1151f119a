package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.QuizList;
import io.aida.plato.util.JsonParser;

public class QuizCache extends FeatureCache {
    public QuizCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Quizzes live in "quizzes". A null string yields an empty QuizList, never null, and other
     * input is read as a JSON array.
     */
    public QuizList parse(String str) {
        if (str == null) {
            return new QuizList();
        }
        return new QuizList(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "quizzes";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
