/*
 * A UserItem subtype that adds nothing to the JSON it forwards.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class UserChallengeTaskAnswer extends UserItem {

    public UserChallengeTaskAnswer(JSONObject json) {
        super(json);
    }
}
