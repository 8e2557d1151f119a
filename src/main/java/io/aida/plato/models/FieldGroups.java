/*
 * A list of FieldGroup parsed from a JSON array. It can be written back as array text.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

import io.aida.plato.utils.JsonParser;

public class FieldGroups extends ArrayList<FieldGroup> {

    public FieldGroups() {
    }

    public FieldGroups(JSONArray groups) {
        for (int i = 0; i < groups.length(); i++) {
            add(new FieldGroup(groups.optJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        JSONArray groups = new JSONArray();
        for (FieldGroup item : this) {
            // Each group is re-parsed from its text so the array holds objects, not quoted
            // strings.
            groups.put(JsonParser.parse(item.toString()));
        }
        return groups.toString();
    }
}
