/*
 * Read-only getters over a job's JSON. Text getters return null when a key is absent or JSON null,
 * while getAmount falls back to 0 and getFieldValue falls back to "". mergeAdditionalFields builds
 * a separate object, so the job itself is never changed. getScheduledTime passes the ISO text to
 * DateUtils.
 */
package io.aida.plato.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Iterator;

import io.aida.plato.utils.DateUtils;
import io.aida.plato.utils.JsonParser;

/**
 * A job as the API describes it: "id", "customer_name", "customer_email", "customer_phone",
 * "location", "amount", "localised_description" {"default_ln"}, "scheduled_time" (ISO date-time),
 * "signature_url", "additional_fields" {field key: value} and "job_state".
 */
public class Job {

    /**
     * The job JSON as given. No method here writes to it.
     */
    private final JSONObject json;

    public Job(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return text(json, "id");
    }

    public String getCustomerName() {
        return text(json, "customer_name");
    }

    public String getCustomerEmail() {
        return text(json, "customer_email");
    }

    public String getCustomerPhone() {
        return text(json, "customer_phone");
    }

    public String getLocation() {
        return text(json, "location");
    }

    /**
     * The amount, 0 when the job has none.
     */
    public double getAmount() {
        // A missing or non-numeric amount gives 0, so a zero amount and no amount cannot be told
        // apart.
        return json.optDouble("amount", 0);
    }

    public String getDescription() {
        JSONObject description = json.optJSONObject("localised_description");
        // Returns null both when the localised object is absent and when its "default_ln" is
        // absent.
        return description == null ? null : text(description, "default_ln");
    }

    /**
     * The scheduled time, or null when the job has none.
     */
    public Date getScheduledTime() {
        String time = text(json, "scheduled_time");
        // Only non-null text is passed to DateUtils, so a missing time never reaches the parser.
        return time == null ? null : DateUtils.parseIsoDateTime(time);
    }

    public String getSignatureUrl() {
        return text(json, "signature_url");
    }

    /**
     * The job's value for an additional field, "" when it has none.
     */
    public String getFieldValue(String key) {
        JSONObject fields = json.optJSONObject("additional_fields");
        // Returns "" where the other getters return null, so a missing value can be treated as
        // empty text.
        return fields == null || fields.isNull(key) ? "" : fields.optString(key);
    }

    /**
     * A copy of the job's additional fields with the given values put over them.
     */
    public JSONObject mergeAdditionalFields(JSONObject values) {
        JSONObject fields = json.optJSONObject("additional_fields");
        // The copy is made by re-parsing the text, so the job's own object stays unchanged. For
        // example, merging {"b":"3","c":"4"} over {"a":"1","b":"2"} gives
        // {"a":"1","b":"3","c":"4"}, while the job still holds b=2.
        JSONObject merged = fields == null ? new JSONObject() : JsonParser.parse(fields.toString());
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each given value is put into the copy, replacing any value under the same key.
            JsonParser.put(merged, key, values.opt(key));
        }
        return merged;
    }

    private static String text(JSONObject object, String key) {
        // isNull covers both an absent key and JSON null, so neither becomes the text "null".
        return object.isNull(key) ? null : object.optString(key);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
