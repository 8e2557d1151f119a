/*
 * Caches sponsor categories per feature in the "sponsor_categories" table and parses stored text
 * from a JSON array into a SponsorCategory.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.SponsorCategory;
import io.aida.plato.util.JsonParser;

public class SponsorCategoryCache extends FeatureCache {
    public SponsorCategoryCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * When the string is null, an empty SponsorCategory comes back, so callers need no null check.
     */
    public SponsorCategory parse(String data) {
        if (data == null) {
            return new SponsorCategory();
        }
        return new SponsorCategory(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "sponsor_categories";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
