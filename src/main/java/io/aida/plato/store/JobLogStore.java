/*
 * Makes a BaseUserListCache use the account-derived "user_job_logs" table and parse each stored
 * JSON array into a JobLog, which must be an ArrayList because parse returns it as one.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.JobLog;
import io.aida.plato.store.base.BaseUserListCache;
import io.aida.plato.util.JsonUtils;

import java.util.ArrayList;

public class JobLogStore extends BaseUserListCache {

    public JobLogStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public JobLog parseEntity(String data) {
        // No stored data gives an empty JobLog rather than null, so callers can iterate without a
        // null check.
        if (data == null) {
            return new JobLog();
        }
        return new JobLog(JsonUtils.parseArray(data));
    }

    @Override
    public ArrayList parse(String data) {
        return parseEntity(data);
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_job_logs");
    }
}
