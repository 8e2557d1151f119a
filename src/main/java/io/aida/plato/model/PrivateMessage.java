/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class PrivateMessage extends EntityList {

    public PrivateMessage() {
    }

    public PrivateMessage(JSONArray array) {
        super(array);
    }
}
