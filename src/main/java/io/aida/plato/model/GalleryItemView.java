/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class GalleryItemView extends EntityList {

    public GalleryItemView() {
    }

    public GalleryItemView(JSONArray array) {
        super(array);
    }
}
