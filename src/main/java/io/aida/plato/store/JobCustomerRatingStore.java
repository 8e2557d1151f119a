/*
 * Supplies BaseUserCache with the "user_job_customer_ratings" table name, passed through the
 * account, and a parser that builds a JobCustomerRating from each stored JSON object string.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.JobCustomerRating;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class JobCustomerRatingStore extends BaseUserCache {

    /**
     * Delegates to parseEntity so the JobCustomerRating is returned as an Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public JobCustomerRatingStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public JobCustomerRating parseEntity(String data) {
        // Null input returns null and skips JsonUtils.parseObject.
        if (data == null) {
            return null;
        }
        return new JobCustomerRating(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_job_customer_ratings");
    }
}
