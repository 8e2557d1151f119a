/*
 * Backs a BaseUserListCache with the account-derived "user_slot_requests" table, parsing each
 * stored JSON array into a SlotRequest, which the ArrayList return type of parse requires to be a
 * list.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.SlotRequest;
import io.aida.plato.store.base.BaseUserListCache;
import io.aida.plato.util.JsonUtils;

import java.util.ArrayList;

public class SlotRequestStore extends BaseUserListCache {

    public SlotRequestStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public SlotRequest parseEntity(String data) {
        // Missing data becomes an empty SlotRequest, so parse never returns null.
        if (data == null) {
            return new SlotRequest();
        }
        return new SlotRequest(JsonUtils.parseArray(data));
    }

    @Override
    public ArrayList parse(String data) {
        return parseEntity(data);
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_slot_requests");
    }


}
