package io.aida.plato.models;

import org.json.JSONObject;

/**
 * Shows one fixed section of the job form, named by the job key it edits:
 * {"field": "customer_name" | "customer_email" | "customer_phone" | "signature" | "location" |
 * "amount" | "scheduled_time" | "description", "required": bool}.
 */
public class FieldRule {

    /**
     * The rule's JSON. Only "field" and "required" are read.
     */
    private final JSONObject json;

    public FieldRule(JSONObject json) {
        this.json = json;
    }

    /**
     * Each is-method tests "field" against one name, so at most one of them is true and an unknown
     * name makes them all false.
     */
    public boolean isCustomerEmail() {
        return isField("customer_email");
    }

    public boolean isCustomerPhone() {
        return isField("customer_phone");
    }

    public boolean isCustomerName() {
        return isField("customer_name");
    }

    public boolean isSignature() {
        return isField("signature");
    }

    public boolean isLocation() {
        return isField("location");
    }

    public boolean isAmount() {
        return isField("amount");
    }

    public boolean isScheduledTime() {
        return isField("scheduled_time");
    }

    public boolean isDescription() {
        return isField("description");
    }

    public boolean isRequired() {
        // An absent "required" gives false.
        return json.optBoolean("required");
    }

    private boolean isField(String field) {
        // The literal is compared against the value, and an absent "field" gives "", which matches
        // no name.
        return field.equals(json.optString("field"));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
