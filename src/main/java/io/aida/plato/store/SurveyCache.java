package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Survey;
import io.aida.plato.util.JsonParser;

public class SurveyCache extends FeatureCache {
    public SurveyCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Surveys live in "surveys". A null string yields an empty Survey, never null, and other input
     * is read as a JSON array.
     */
    public Survey parse(String str) {
        if (str == null) {
            return new Survey();
        }
        return new Survey(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "surveys";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
