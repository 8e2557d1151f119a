package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseUserCache;
import io.aida.plato.models.UserChallengeTaskAnswer;
import io.aida.plato.models.UserItem;
import io.aida.plato.util.JsonParser;

public class UserChallengeTaskAnswerCache extends BaseUserCache {
    public UserChallengeTaskAnswerCache(Context context, PlatoAccount platoAccount, String str, String str2) {
        super(context, platoAccount, str, str2);
    }

    /**
     * A null string yields null, not an empty answer, so callers must check it. Other input is
     * read as a JSON object.
     */
    public UserChallengeTaskAnswer parse(String str) {
        if (str == null) {
            return null;
        }
        return new UserChallengeTaskAnswer(JsonParser.parseObject(str));
    }

    @Override
    protected String getTableName() {
        return this.account.scopedTableName("user_challenge_task_answers");
    }

    @Override
    public UserItem toEntity(String str) {
        return parse(str);
    }
}
