/*
 * Stores feature-scoped assessment data in the "assessments" table and turns each stored string
 * back into an AssessmentRecord built from a JSON array.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.AssessmentRecord;
import io.aida.plato.util.JsonParser;

public class AssessmentCache extends FeatureCache {
    public AssessmentCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * A null string gives an empty AssessmentRecord, not null, so whatever comes through toEntity
     * can be used without a null check.
     */
    public AssessmentRecord parse(String data) {
        if (data == null) {
            return new AssessmentRecord();
        }
        return new AssessmentRecord(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "assessments";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
