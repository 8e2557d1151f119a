/*
 * Gives BaseUserCache the "user_quiz_answers" table name, passed through the account, and a parser
 * that turns stored JSON object text into a QuizAnswer.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.QuizAnswer;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class QuizAnswerStore extends BaseUserCache {

    /**
     * Calls parseEntity and widens the QuizAnswer it returns to Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public QuizAnswerStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public QuizAnswer parseEntity(String data) {
        // A null string yields null, so no empty QuizAnswer is built.
        if (data == null) {
            return null;
        }
        return new QuizAnswer(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_quiz_answers");
    }
}
