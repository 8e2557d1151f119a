/*
 * Gives BaseUserCache the account-derived "user_job_worker_calls" table and a parser that turns
 * stored JSON object text into a JobWorkerCall.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.JobWorkerCall;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class JobWorkerCallStore extends BaseUserCache {

    /**
     * Thin override that returns parseEntity's JobWorkerCall typed as Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public JobWorkerCallStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public JobWorkerCall parseEntity(String data) {
        // A null string produces null instead of an empty JobWorkerCall.
        if (data == null) {
            return null;
        }
        return new JobWorkerCall(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_job_worker_calls");
    }


}
