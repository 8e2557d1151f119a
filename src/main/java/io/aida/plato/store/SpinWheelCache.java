/*
 * Maps the "spin_wheels" feature table to SpinWheel objects built from JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SpinWheel;
import io.aida.plato.util.JsonParser;

public class SpinWheelCache extends FeatureCache {
    public SpinWheelCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input returns an empty SpinWheel instead of null.
     */
    public SpinWheel parse(String data) {
        if (data == null) {
            return new SpinWheel();
        }
        return new SpinWheel(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "spin_wheels";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
