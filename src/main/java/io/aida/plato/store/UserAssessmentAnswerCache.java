/*
 * Caches one user's assessment answers in a table whose name the account scopes, and parses each
 * value as a single JSON object into a UserAssessmentAnswer.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.UserAssessmentAnswer;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserAssessmentAnswerCache extends BaseUserCache {
    public UserAssessmentAnswerCache(Context context, PlatoAccount platoAccount, String userId, String userType) {
        super(context, platoAccount, userId, userType);
    }

    /**
     * Null returns null rather than an empty answer, so toEntity can return null and its callers
     * must check for it.
     */
    public UserAssessmentAnswer parse(String data) {
        if (data == null) {
            return null;
        }
        return new UserAssessmentAnswer(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_assessment_answers");
    }

    @Override
    public UserItem toEntity(String data) {
        return parse(data);
    }
}
