/*
 * Caches a user's challenge task answers in the account-scoped "user_challenge_task_answers"
 * table, parsing each value as one JSON object into a UserChallengeTaskAnswer.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.UserChallengeTaskAnswer;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserChallengeTaskAnswerCache extends BaseUserCache {
    public UserChallengeTaskAnswerCache(Context context, PlatoAccount platoAccount, String userId, String userType) {
        super(context, platoAccount, userId, userType);
    }

    /**
     * Null input returns null instead of an empty answer, so callers of toEntity must handle a
     * missing value.
     */
    public UserChallengeTaskAnswer parse(String data) {
        if (data == null) {
            return null;
        }
        return new UserChallengeTaskAnswer(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_challenge_task_answers");
    }

    @Override
    public UserItem toEntity(String data) {
        return parse(data);
    }
}
