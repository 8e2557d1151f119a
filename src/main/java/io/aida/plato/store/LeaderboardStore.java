/*
 * Feeds a BaseCache a fixed "leaderboards" table name, not passed through the account as the user
 * stores are, and a parser that turns a JSON array into a Leaderboard.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Leaderboard;
import io.aida.plato.store.base.BaseCache;
import io.aida.plato.util.JsonUtils;

public class LeaderboardStore extends BaseCache {

	@Override
	public Object parse(String data) {
		return parseEntity(data);
	}

	public LeaderboardStore(Context context, String tableColumn, PlatoAccount source) {
		super(context,tableColumn,source);
	}
	
	public Leaderboard parseEntity(String data) {
		// Null data yields an empty Leaderboard rather than null.
		if (data == null) {
    		return new Leaderboard();
    	}
    	return new Leaderboard(JsonUtils.parseArray(data));
	}

	@Override
	protected String getTableName() {
		return "leaderboards";
	}


}
