/*
 * Describes one job form field. Its type is tested by exact string comparison through isType, and
 * an unknown or absent type makes every is-method false. The range bounds and the attribute lookup
 * fall back to sentinel or empty values, so callers need no null checks.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A field of a job form: {"key", "label", "type", "required", "options": [{"key", "label"}],
 * "min", "max", "user_attribute": {"key", "options"}}. Types: "multi_select",
 * "user_attribute_select", "single_select", "range", "numeric", "date", "time", "location",
 * "photo"; any other type is free text.
 */
public class FormField {

    private final JSONObject json;

    public FormField(JSONObject json) {
        this.json = json;
    }

    public String getKey() {
        // An absent key gives null. getLabel works the same way.
        return json.optString("key", null);
    }

    public String getLabel() {
        return json.optString("label", null);
    }

    public boolean isRequired() {
        // An absent "required" gives false.
        return json.optBoolean("required");
    }

    /**
     * Each type test compares the whole "type" string, so the type names must match exactly,
     * including case.
     */
    public boolean isMultiSelect() {
        return isType("multi_select");
    }

    public boolean isUserAttributeSelect() {
        return isType("user_attribute_select");
    }

    public boolean isSingleSelect() {
        return isType("single_select");
    }

    public boolean isRange() {
        return isType("range");
    }

    public boolean isNumeric() {
        return isType("numeric");
    }

    public boolean isDate() {
        return isType("date");
    }

    public boolean isTime() {
        return isType("time");
    }

    public boolean isLocation() {
        return isType("location");
    }

    public boolean isPhoto() {
        return isType("photo");
    }

    public OptionList getOptions() {
        // The options are read even for non-select types; it is the caller who decides when they
        // apply.
        return new OptionList(JobWorkflow.array(json, "options"));
    }

    /**
     * The user attribute whose values limit a user-attribute select.
     */
    public UserAttribute getUserAttribute() {
        JSONObject attribute = json.optJSONObject("user_attribute");
        // An absent attribute gives an empty UserAttribute rather than null.
        return new UserAttribute(attribute == null ? new JSONObject() : attribute);
    }

    /**
     * The lower bound, Integer.MIN_VALUE when there is none.
     */
    public int getMin() {
        // With no "min", any int satisfies a check of value >= getMin(); for example, -5 >=
        // Integer.MIN_VALUE holds.
        return json.optInt("min", Integer.MIN_VALUE);
    }

    /**
     * The upper bound, Integer.MAX_VALUE when there is none.
     */
    public int getMax() {
        // With no "max", any int satisfies a check of value <= getMax().
        return json.optInt("max", Integer.MAX_VALUE);
    }

    private boolean isType(String type) {
        // An absent type yields "", which equals none of the names.
        return type.equals(json.optString("type"));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
