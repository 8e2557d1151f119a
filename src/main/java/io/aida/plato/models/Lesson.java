/*
 * A named EntityList, built either empty or from a JSON array passed to EntityList.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class Lesson extends EntityList {

    public Lesson() {
    }

    public Lesson(JSONArray array) {
        super(array);
    }
}
