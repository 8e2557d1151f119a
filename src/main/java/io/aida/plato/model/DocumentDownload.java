/*
 * An Entity over a document download's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class DocumentDownload extends Entity {

    public DocumentDownload(JSONObject json) {
        super(json);
    }
}
