/*
 * Supplies BaseUserCache with the account-derived "user_puzzle_results" table and a parser that
 * builds a PuzzleResult from each stored JSON object string.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.PuzzleResult;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class PuzzleResultStore extends BaseUserCache {

    /**
     * Delegates to parseEntity so the PuzzleResult reaches the superclass typed as Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public PuzzleResultStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public PuzzleResult parseEntity(String data) {
        // Null input returns null instead of an empty PuzzleResult.
        if (data == null) {
            return null;
        }
        return new PuzzleResult(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_puzzle_results");
    }
}
