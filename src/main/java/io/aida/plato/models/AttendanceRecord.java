package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

import io.aida.plato.util.JsonEntity;

/**
 * A day's attendance: item_id is the date, with the punch-in and punch-out times and the
 * locations sampled while punched in.
 */
public class AttendanceRecord extends UserItem {

    /**
     * The JSON is handed to UserItem, whose json field the getters below read.
     */
    public AttendanceRecord(JSONObject json) {
        super(json);
    }

    public String getPunchInTime() {
        // isNull is true both for an absent key and for JSON null, so both give null rather than
        // the text "null".
        return json.isNull("punch_in_time") ? null : json.optString("punch_in_time");
    }

    /**
     * Null while the user is punched in.
     */
    public String getPunchOutTime() {
        return json.isNull("punch_out_time") ? null : json.optString("punch_out_time");
    }

    /**
     * The sampled locations; none yet gives an empty list.
     */
    public JsonEntity getLocations() {
        // Reads the singular "location" key. A missing or non-array value gives an empty list.
        JSONArray locations = json.optJSONArray("location");
        return new JsonEntity(locations == null ? new JSONArray() : locations);
    }
}
