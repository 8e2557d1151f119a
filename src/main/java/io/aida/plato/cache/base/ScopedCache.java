/*
 * Narrows FeatureCache to one row per scope string by adding a "scope" column to the stored values
 * and an extra "and scope=?" condition, so each scope within a feature and account keeps its own
 * value.
 */
package io.aida.plato.cache.base;

import android.content.ContentValues;
import android.content.Context;

import io.aida.plato.PlatoAccount;

import java.util.Arrays;

/**
 * A feature cache that keeps one value for each scope within the feature (such as a job state).
 */
public abstract class ScopedCache extends FeatureCache {

    protected final String scope;

    public ScopedCache(Context context, String featureId, PlatoAccount account, String scope) {
        super(context, featureId, account);
        this.scope = scope;
    }

    @Override
    protected void populateValues(ContentValues contentValues) {
        super.populateValues(contentValues);
        contentValues.put("scope", scope);
    }

    @Override
    protected String getWhereClause() {
        return super.getWhereClause() + " and scope=?";
    }

    @Override
    protected String[] getWhereArgs() {
        // The scope is appended last to match the clause's last placeholder: base arguments
        // [scopeId, featureId] become [scopeId, featureId, scope].
        String[] args = super.getWhereArgs();
        String[] scoped = Arrays.copyOf(args, args.length + 1);
        scoped[args.length] = scope;
        return scoped;
    }
}
