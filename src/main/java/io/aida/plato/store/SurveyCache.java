/*
 * Maps the "surveys" feature table to Survey objects parsed from JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Survey;
import io.aida.plato.util.JsonParser;

public class SurveyCache extends FeatureCache {
    public SurveyCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * A null string yields an empty Survey, so toEntity never returns null here.
     */
    public Survey parse(String data) {
        if (data == null) {
            return new Survey();
        }
        return new Survey(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "surveys";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
