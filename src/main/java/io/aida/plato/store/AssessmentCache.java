package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.AssessmentRecord;
import io.aida.plato.util.JsonParser;

public class AssessmentCache extends FeatureCache {
    public AssessmentCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Assessments live in the "assessments" table. A null string yields an empty record, never
     * null, and other input is read as a JSON array.
     */
    public AssessmentRecord parse(String str) {
        if (str == null) {
            return new AssessmentRecord();
        }
        return new AssessmentRecord(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "assessments";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
