/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class SlotRequest extends EntityList {

    public SlotRequest() {
    }

    public SlotRequest(JSONArray array) {
        super(array);
    }
}
