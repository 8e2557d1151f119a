/*
 * Wraps a section object; each getter checks isNull before optString, so a missing key and an
 * explicit JSON null both give null.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * One section of a tab: {"title", "content"}, either may be absent.
 */
public class SectionInfo {

    private final JSONObject json;

    public SectionInfo(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        // optString turns a non-string value, such as a number, into its text.
        return json.isNull("title") ? null : json.optString("title");
    }

    public String getContent() {
        return json.isNull("content") ? null : json.optString("content");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
