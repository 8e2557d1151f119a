/*
 * Caches session questions per feature in the "session_questions" table, tags each written row
 * with the item id given at construction, and parses values into SessionQuestion objects.
 */
package io.aida.plato.store;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SessionQuestion;
import io.aida.plato.util.JsonParser;

public class SessionQuestionCache extends FeatureCache {
    /**
     * Fixed for each instance, so one cache object writes rows for a single item.
     */
    private String itemId;

    public SessionQuestionCache(Context context, String featureId, String itemId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
        this.itemId = itemId;
    }

    /**
     * Null gives an empty SessionQuestion; other text is read as a JSON array.
     */
    public SessionQuestion parse(String data) {
        if (data == null) {
            return new SessionQuestion();
        }
        return new SessionQuestion(JsonParser.parseArray(data));
    }

    @Override
    protected void populateValues(ContentValues contentValues) {
        super.populateValues(contentValues);
        // Runs after the base class has filled its values, adding item_id so that each stored row
        // carries its item.
        contentValues.put("item_id", this.itemId);
    }

    @Override
    protected String getTableName() {
        return "session_questions";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
