/*
 * Reads an info's details, with absent keys or JSON nulls giving null through text(). The
 * countdown is parsed fresh on every call, so hasCountdown and getCountdownDate always agree. The
 * tabs are wrapped with this details' own id, which ties each tab back to its info.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The "details" of an info (keys in InfoHolder).
 */
public class InfoDetails {

    private final JSONObject json;

    public InfoDetails(JSONObject json) {
        this.json = json;
    }

    /**
     * The cover, phone, email and website getters all go through text(), so an absent or null key
     * gives null.
     */
    public String getCover() {
        return text("cover");
    }

    public String getPhone() {
        return text("phone");
    }

    public String getEmail() {
        return text("email");
    }

    public String getWebsite() {
        return text("website");
    }

    public Double getLatitude() {
        // A boxed Double, so that an absent or null value can be reported as null instead of NaN.
        return json.isNull("latitude") ? null : json.optDouble("latitude");
    }

    public Double getLongitude() {
        return json.isNull("longitude") ? null : json.optDouble("longitude");
    }

    public boolean hasCountdown() {
        // True only when the countdown text exists and parses, so an unparseable date counts as no
        // countdown.
        return getCountdownDate() != null;
    }

    /**
     * The countdown's date, or null when it is absent or not an ISO date.
     */
    public Date getCountdownDate() {
        String date = text("countdown");
        if (date == null) {
            return null;
        }
        try {
            // A new formatter is made on every call, so no formatter is shared between threads.
            // XXX accepts Z or an offset: "2030-01-01T10:00:00Z" parses, while "2030-01-01" fails
            // and gives null.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getCountdownColor() {
        return text("countdown_color");
    }

    public List<InfoTab> getTabs() {
        List<InfoTab> tabs = new ArrayList<>();
        JSONArray array = json.optJSONArray("tabs");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Every tab gets this details' "id" as its owner. A tab element that is not an object
            // is passed on as null.
            tabs.add(new InfoTab(array.optJSONObject(i), text("id")));
        }
        return tabs;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private String text(String key) {
        // Absent keys and JSON nulls both give null, rather than optString's "" or the text
        // "null".
        return json.isNull(key) ? null : json.optString(key);
    }
}
