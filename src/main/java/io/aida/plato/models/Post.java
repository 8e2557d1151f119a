/*
 * A named EntityList, built empty or from a JSON array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class Post extends EntityList {

    public Post() {
    }

    public Post(JSONArray array) {
        super(array);
    }
}
