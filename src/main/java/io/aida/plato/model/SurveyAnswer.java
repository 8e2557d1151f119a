/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class SurveyAnswer extends EntityList {

    public SurveyAnswer() {
    }

    public SurveyAnswer(JSONArray array) {
        super(array);
    }
}
