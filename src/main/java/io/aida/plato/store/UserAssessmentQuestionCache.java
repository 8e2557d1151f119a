/*
 * Caches a list of strings in the "user_assessment_questions" table for one user and one
 * assessment within a feature. populateValues stamps both ids onto every written row, and the
 * where clause with its args selects rows by scope, feature, assessment and user, so reads see
 * only what this instance wrote. parse turns the stored JSON array into plain strings.
 */
package io.aida.plato.store;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserAssessmentQuestionCache extends FeatureCache {
    private final String assessmentId;
    private final String userId;

    public UserAssessmentQuestionCache(Context context, String featureId, PlatoAccount platoAccount, String userId, String assessmentId) {
        super(context, featureId, platoAccount);
        this.userId = userId;
        this.assessmentId = assessmentId;
    }

    @Override
    protected void populateValues(ContentValues contentValues) {
        super.populateValues(contentValues);
        // Both ids are written with every row so that the where clause below can select the rows
        // again.
        contentValues.put("assessment_id", this.assessmentId);
        contentValues.put("user_id", this.userId);
    }

    @Override
    protected String getWhereClause() {
        // The four placeholders are filled in order by getWhereArgs, so changing one method means
        // changing the other to match.
        return String.format("%s=? and %s=? and %s=? and %s=?", account.getScopeColumn(), "feature_id", "assessment_id", "user_id");
    }

    @Override
    protected String[] getWhereArgs() {
        return new String[]{account.getScopeId(), this.featureId, this.assessmentId, this.userId};
    }

    public List<String> parse(String data) {
        if (data == null) {
            // Null input gives an empty mutable list rather than null.
            return new ArrayList<>();
        }
        JSONArray array = JsonParser.parseArray(data);
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element becomes its string form, so ["q1", 7] gives "q1" and "7"; any
                // element that throws JSONException is skipped, so the list can be shorter than
                // the array.
                questions.add(array.get(i).toString());
            } catch (JSONException ignored) {
            }
        }
        return questions;
    }

    @Override
    protected String getTableName() {
        return "user_assessment_questions";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
