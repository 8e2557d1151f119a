/*
 * An Entity over a contact's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class MyContact extends Entity {

    public MyContact(JSONObject json) {
        super(json);
    }
}
