/*
 * Makes a BaseUserListCache read the account-derived "user_survey_answers" table and turn each
 * stored JSON array into a SurveyAnswer, which parse returns as an ArrayList.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.SurveyAnswer;
import io.aida.plato.store.base.BaseUserListCache;
import io.aida.plato.util.JsonUtils;

import java.util.ArrayList;

public class SurveyAnswerStore extends BaseUserListCache {

	public SurveyAnswerStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public SurveyAnswer parseEntity(String data) {
		// With no data an empty SurveyAnswer is returned, so callers get an empty list instead of
		// null.
		if (data == null) {
			return new SurveyAnswer();
		}
		return new SurveyAnswer(JsonUtils.parseArray(data));
	}
	
	@Override
	public ArrayList parse(String data) {
		return parseEntity(data);
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_survey_answers");
	}


}
