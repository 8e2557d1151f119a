/*
 * Maps the "puzzles" feature table to Puzzle objects built from JSON array text.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.cache.base.FeatureCache;
import io.aida.plato.models.Puzzle;
import io.aida.plato.util.JsonParser;

public class PuzzleCache extends FeatureCache {
    public PuzzleCache(Context context, String featureId, PlatoAccount platoAccount) {
        super(context, featureId, platoAccount);
    }

    /**
     * Null input produces an empty Puzzle; any other input must parse as a JSON array.
     */
    public Puzzle parse(String data) {
        if (data == null) {
            return new Puzzle();
        }
        return new Puzzle(JsonParser.parseArray(data));
    }

    @Override
    protected String getTableName() {
        return "puzzles";
    }

    @Override
    public Object toEntity(String data) {
        return parse(data);
    }
}
