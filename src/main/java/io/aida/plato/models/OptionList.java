/*
 * Builds one FieldOption per element of the options array, in order, and writes them back as a
 * JSON array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

import io.aida.plato.utils.JsonParser;

public class OptionList extends ArrayList<FieldOption> {

    public OptionList() {
    }

    public OptionList(JSONArray options) {
        for (int i = 0; i < options.length(); i++) {
            add(new FieldOption(options.optJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        JSONArray options = new JSONArray();
        for (FieldOption item : this) {
            // Each option is written by its own toString and read back with JsonParser.parse from
            // the utils package, so the array holds what parse builds from that text, not the
            // text.
            options.put(JsonParser.parse(item.toString()));
        }
        return options.toString();
    }
}
