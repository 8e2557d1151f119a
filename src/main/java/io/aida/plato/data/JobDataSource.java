/*
 * Looks up this feature's workflow in the app config, reading the stored config again on every
 * call so it reflects the latest sign-in.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.JobWorkflow;

/**
 * A job feature's local data: its workflow, from the kept app config.
 */
public class JobDataSource {

    private final Context context;
    private final String featureId;
    private final PlatoAccount level;

    public JobDataSource(Context context, String featureId, PlatoAccount level) {
        this.context = context;
        this.featureId = featureId;
        this.level = level;
    }

    public JobWorkflow getWorkflow() {
        return new AppConfigLoader(context, level).load().getFeature(featureId).getWorkflow();
    }
}
