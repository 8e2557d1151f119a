/*
 * Reads a workflow's states and each transition's form sections out of one JSON object. Every
 * per-transition getter first finds the transition's form with form, then reads one key of it with
 * array, and wraps the result in a new list type, so none of them returns null. Nothing is cached:
 * each call builds a fresh wrapper over the same JSON.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A job feature's workflow, kept in the app config under the feature's "workflow":
 * <pre>
 * {"states": [{"id": .., "name": ..}, ..],
 *  "transitions": {"&lt;transition id&gt;": {
 *      "fields": [form field, ..], "field_groups": [field group, ..], "field_rules": [field rule, ..],
 *      "customer_fields": [..], "customer_field_groups": [..], "customer_field_rules": [..]}}}
 * form field:  {"key", "label", "type", "required", "options": [{"key", "label"}], "min", "max",
 *               "user_attribute": {"key", "options": [..]}}  (types: see FormField)
 * field group: {"id", "name", "fields": {"&lt;transition id&gt;": [form field, ..]},
 *               "customer_fields": {"&lt;transition id&gt;": [..]}}
 * field rule:  {"field": "customer_name" | "customer_email" | "customer_phone" | "signature" |
 *               "location" | "amount" | "scheduled_time" | "description", "required": bool}
 * </pre>
 * What a transition leaves out is empty.
 */
public class JobWorkflow {

    private final JSONObject json;

    public JobWorkflow(JSONObject json) {
        this.json = json;
    }

    public FormFields getFields(JobTransition transition) {
        return new FormFields(array(form(transition), "fields"));
    }

    public FieldGroups getFieldGroups(JobTransition transition) {
        return new FieldGroups(array(form(transition), "field_groups"));
    }

    public FieldRules getFieldRules(JobTransition transition) {
        return new FieldRules(array(form(transition), "field_rules"));
    }

    /**
     * The customer keys are read from the same form object as the others, under their own names,
     * so each list can be present or absent on its own.
     */
    public FormFields getCustomerFields(JobTransition transition) {
        return new FormFields(array(form(transition), "customer_fields"));
    }

    public FieldGroups getCustomerFieldGroups(JobTransition transition) {
        return new FieldGroups(array(form(transition), "customer_field_groups"));
    }

    public FieldRules getCustomerFieldRules(JobTransition transition) {
        return new FieldRules(array(form(transition), "customer_field_rules"));
    }

    public JobStates getStates() {
        return new JobStates(array(json, "states"));
    }

    /**
     * Falls back to a new empty JSONObject when "transitions" is missing or holds nothing for this
     * transition's id, so array then yields empty arrays instead of failing.
     */
    private JSONObject form(JobTransition transition) {
        JSONObject transitions = json.optJSONObject("transitions");
        JSONObject form = transitions == null ? null : transitions.optJSONObject(transition.getId());
        return form == null ? new JSONObject() : form;
    }

    /**
     * Package-private so UserAttribute can reuse it. A null object or a missing or non-array value
     * gives a new empty JSONArray; a found array is the stored instance, so changes to it change
     * this workflow's JSON.
     */
    static JSONArray array(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
