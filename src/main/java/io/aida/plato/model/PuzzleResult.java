/*
 * An Entity over a puzzle result's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class PuzzleResult extends Entity {

    public PuzzleResult(JSONObject json) {
        super(json);
    }
}
