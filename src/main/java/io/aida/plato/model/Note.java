/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class Note extends EntityList {

    public Note() {
    }

    public Note(JSONArray array) {
        super(array);
    }
}
