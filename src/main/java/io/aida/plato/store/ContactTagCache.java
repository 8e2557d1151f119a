/*
 * Reads and writes contact tag data for one feature in the "my_contact_tags" table, and rebuilds a
 * ContactTag from the stored JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.ContactTag;
import io.aida.plato.util.JsonParser;

public class ContactTagCache extends FeatureCache {
    public ContactTagCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input yields an empty ContactTag; any other input must be JSON array text, because
     * parseArray is used rather than parseObject.
     */
    public ContactTag parse(String data) {
        if (data == null) {
            return new ContactTag();
        }
        return new ContactTag(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "my_contact_tags";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
