package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

import io.aida.plato.utils.JsonParser;

/**
 * A list of FieldRule parsed from a JSON array. It can be written back as array text.
 */
public class FieldRules extends ArrayList<FieldRule> {

    public FieldRules() {
    }

    public FieldRules(JSONArray rules) {
        for (int i = 0; i < rules.length(); i++) {
            add(new FieldRule(rules.optJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        JSONArray rules = new JSONArray();
        for (FieldRule item : this) {
            // Each rule is re-parsed so the array holds objects, not quoted strings.
            rules.put(JsonParser.parse(item.toString()));
        }
        return rules.toString();
    }
}
