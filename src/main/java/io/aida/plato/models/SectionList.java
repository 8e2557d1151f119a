/*
 * Builds one SectionInfo per element of the array and keeps that array; the no-argument
 * constructor starts from an empty one.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A tab's sections.
 */
public class SectionList extends ArrayList<SectionInfo> {

    private final JSONArray json;

    public SectionList() {
        this(new JSONArray());
    }

    public SectionList(JSONArray json) {
        this.json = json;
        for (int i = 0; i < json.length(); i++) {
            add(new SectionInfo(json.optJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        // Writes the array given at construction, not one rebuilt from the list's items.
        return json.toString();
    }
}
