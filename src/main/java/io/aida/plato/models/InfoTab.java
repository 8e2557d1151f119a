/*
 * One tab of an info, holding the tab JSON and its owner's id. The sections are returned as a
 * SectionList that is never null.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of an info: {"id", "title", "sections"}, and the id of the info it belongs to.
 */
public class InfoTab {

    private final JSONObject json;
    /**
     * The info id given by InfoDetails.getTabs; it is not read from the tab's own JSON.
     */
    private final String belongsTo;

    public InfoTab(JSONObject json, String belongsTo) {
        this.json = json;
        this.belongsTo = belongsTo;
    }

    public String getTitle() {
        // An absent or null title gives null.
        return json.isNull("title") ? null : json.optString("title");
    }

    public String getBelongsTo() {
        return belongsTo;
    }

    public SectionList getSections() {
        JSONArray sections = json.optJSONArray("sections");
        // Missing sections give an empty SectionList rather than null.
        return sections == null ? new SectionList() : new SectionList(sections);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
