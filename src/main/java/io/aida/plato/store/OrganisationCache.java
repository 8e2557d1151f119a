/*
 * Stores organisation data under the "organisations" key of BaseOrganisationCache, which takes no
 * feature id, and parses each value as one JSON object.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.BaseOrganisationCache;
import io.aida.plato.models.Organisation;
import io.aida.plato.util.JsonParser;

public class OrganisationCache extends BaseOrganisationCache {
    public OrganisationCache(Context context, PlatoAccount platoAccount) {
        super(context, platoAccount);
    }

    /**
     * Unlike the feature caches, this returns null for null input, so callers of toEntity must
     * handle a missing organisation.
     */
    public Organisation parse(String data) {
        if (data == null) {
            return null;
        }
        return new Organisation(JsonParser.parseObject(data));
    }

    @Override
    protected String getTableKey() {
        return "organisations";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
