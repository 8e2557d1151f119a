/*
 * Stores a feature's pending job submissions for the account as a single JSON array text, through
 * FeatureCache.
 */
package io.aida.plato.store;

import android.content.Context;

import org.json.JSONArray;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.util.JsonParser;

/**
 * Job submissions of a feature kept until they are sent, as a JSON array in "job_submissions".
 * Nothing kept reads as an empty array.
 */
public class JobSubmissionCache extends FeatureCache {
    public JobSubmissionCache(Context context, String featureId, PlatoAccount account) {
        super(context, featureId, account);
    }

    @Override
    protected String getTableName() {
        return "job_submissions";
    }

    @Override
    public Object toEntity(String data) {
        // A fresh empty JSONArray is returned each time nothing is kept, so callers can append
        // without a null check; malformed text throws IllegalArgumentException.
        return data == null ? new JSONArray() : JsonParser.parseArray(data);
    }
}
