/*
 * Makes a BaseUserListCache use the account-derived "user_session_notes" table, parsing each
 * stored JSON array into a Note, which must be an ArrayList since parse returns it as one.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Note;
import io.aida.plato.store.base.BaseUserListCache;
import io.aida.plato.util.JsonUtils;

import java.util.ArrayList;

public class SessionNoteStore extends BaseUserListCache {

    public SessionNoteStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public Note parseEntity(String data) {
        // Without data an empty Note comes back, so readers see an empty list rather than null.
        if (data == null) {
            return new Note();
        }
        return new Note(JsonUtils.parseArray(data));
    }

    @Override
    public ArrayList parse(String data) {
        return parseEntity(data);
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_session_notes");
    }


}
