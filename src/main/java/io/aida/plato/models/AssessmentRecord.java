/*
 * An EntityList in the models package, with no behaviour beyond parsing and toString.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import io.aida.plato.model.EntityList;

public class AssessmentRecord extends EntityList {

    public AssessmentRecord() {
    }

    public AssessmentRecord(JSONArray array) {
        super(array);
    }
}
