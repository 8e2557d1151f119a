/*
 * Wraps the info JSON both as the API returns it and as it is kept. Equality and hash both come
 * from the JSON text, so two holders are equal exactly when their serialized text is the same, and
 * key order therefore counts.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A feature's info as the API answers GET /features/{featureId}/info and as it is kept locally:
 * <pre>
 * {"details": {
 *     "id": "..",                    // the info the tabs belong to
 *     "cover": "https://..",         // cover image URL
 *     "phone": "..", "email": "..", "website": "..",
 *     "latitude": 12.97, "longitude": 77.59,
 *     "countdown": "2030-01-01T10:00:00Z",   // yyyy-MM-dd'T'HH:mm:ssXXX
 *     "countdown_color": "#RRGGBB",
 *     "tabs": [{"id": "..", "title": "..", "sections": [{"title": "..", "content": ".."}]}]}}
 * </pre>
 * Every key may be absent.
 */
public class InfoHolder {

    private final JSONObject json;

    public InfoHolder() {
        // An empty info, whose getDetails returns null.
        this(new JSONObject());
    }

    public InfoHolder(JSONObject json) {
        this.json = json;
    }

    /**
     * The details, or null when the info has none.
     */
    public InfoDetails getDetails() {
        JSONObject details = json.optJSONObject("details");
        // Only a "details" value that is an object counts. Any other value gives null.
        return details == null ? null : new InfoDetails(details);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the serialized text, so any other InfoHolder built from the same JSON text is
        // equal.
        return other instanceof InfoHolder && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        // Uses the same text as equals, so equal holders have equal hashes.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
