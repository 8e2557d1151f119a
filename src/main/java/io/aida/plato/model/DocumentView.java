/*
 * An Entity over a document view's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class DocumentView extends Entity {

    public DocumentView(JSONObject json) {
        super(json);
    }
}
