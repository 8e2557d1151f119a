/*
 * Keeps job_state_jobs data in a ScopedCache, which takes a scope string next to the feature and
 * account, and parses stored text into JobStateJob objects.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.ScopedCache;
import io.aida.plato.models.JobStateJob;
import io.aida.plato.util.JsonParser;

public class JobStateJobCache extends ScopedCache {
    public JobStateJobCache(Context context, String featureId, PlatoAccount platoAccount, String scope) {
        super(context, featureId, platoAccount, scope);
    }

    /**
     * With no stored text, an empty JobStateJob comes back; otherwise the text is read as a JSON
     * array.
     */
    public JobStateJob parse(String data) {
        if (data == null) {
            return new JobStateJob();
        }
        return new JobStateJob(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "job_state_jobs";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
