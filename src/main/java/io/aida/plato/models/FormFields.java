package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

import io.aida.plato.utils.JsonParser;

/**
 * A list of FormField parsed from a JSON array. It can be written back as array text.
 */
public class FormFields extends ArrayList<FormField> {

    public FormFields() {
    }

    public FormFields(JSONArray fields) {
        for (int i = 0; i < fields.length(); i++) {
            add(new FormField(fields.optJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        JSONArray fields = new JSONArray();
        for (FormField item : this) {
            // Each field is re-parsed so the array holds objects, not quoted strings.
            fields.put(JsonParser.parse(item.toString()));
        }
        return fields.toString();
    }
}
