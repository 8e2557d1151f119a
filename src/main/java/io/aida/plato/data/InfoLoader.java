/*
 * Fetches GET /features/{featureId}/info through Api, parses the reply into an InfoHolder, saves
 * it in InfoCache and reports it. When the call fails, the callback gets whatever the cache holds.
 * load skips the network and reads the cache alone.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.InfoHolder;
import io.aida.plato.store.InfoCache;
import io.aida.plato.utils.JsonParser;

/**
 * Syncs a feature's info from the API and keeps it locally in InfoCache.
 */
public class InfoLoader {

    private final Api api;
    private final InfoCache cache;
    private final String featureId;

    public InfoLoader(Context context, String featureId, PlatoAccount level) {
        this.api = new Api(context);
        this.cache = new InfoCache(context, featureId, level);
        this.featureId = featureId;
    }

    /**
     * Fetches the info and keeps it: answers (true, fetched info), or (false, kept info) when the
     * API can't be reached.
     */
    public void sync(final DataCallback<InfoHolder> callback) {
        api.get("/features/" + featureId + "/info", new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String body) {
                if (success) {
                    InfoHolder holder = new InfoHolder(JsonParser.parse(body));
                    // Saved before the callback runs, so a later load or failed sync returns this
                    // copy.
                    cache.save(holder);
                    callback.onResult(true, holder);
                } else {
                    // The cast is needed because FeatureCache.load returns Object; with nothing
                    // kept, this is an empty holder.
                    callback.onResult(false, (InfoHolder) cache.load());
                }
            }
        });
    }

    /**
     * Delivers the kept info, or an empty InfoHolder when none is kept.
     */
    public void load(LoadCallback<InfoHolder> callback) {
        callback.deliver(false, (InfoHolder) cache.load());
    }
}
