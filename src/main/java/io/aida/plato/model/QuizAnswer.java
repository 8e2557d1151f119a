/*
 * An Entity over a quiz answer's JSON, adding no other behaviour.
 */
package io.aida.plato.model;

import org.json.JSONObject;

public class QuizAnswer extends Entity {

    public QuizAnswer(JSONObject json) {
        super(json);
    }
}
