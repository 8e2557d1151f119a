package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SpinWheel;
import io.aida.plato.util.JsonParser;

public class SpinWheelCache extends FeatureCache {
    public SpinWheelCache(Context context, String str, PlatoAccount platoAccount) {
        super(context, str, platoAccount);
    }

    /**
     * Stored in "spin_wheels". A null string yields an empty SpinWheel, never null, and other
     * input is read as a JSON array.
     */
    public SpinWheel parse(String str) {
        if (str == null) {
            return new SpinWheel();
        }
        return new SpinWheel(JsonParser.parseArray(str));
    }

    @Override
    protected String getTableName() {
        return "spin_wheels";
    }

    @Override
    public Object toEntity(String str) {
        return parse(str);
    }
}
