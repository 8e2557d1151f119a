/*
 * A UserItem subtype that adds nothing to the JSON it forwards.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class UserAssessmentAnswer extends UserItem {

    public UserAssessmentAnswer(JSONObject json) {
        super(json);
    }
}
