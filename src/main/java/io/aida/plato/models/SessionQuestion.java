/*
 * A named EntityList, created either empty or from a JSON array given to EntityList.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class SessionQuestion extends EntityList {

    public SessionQuestion() {
    }

    public SessionQuestion(JSONArray array) {
        super(array);
    }
}
