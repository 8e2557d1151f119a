/*
 * Wraps one field group. Its field lists are stored per transition, under the transition's id
 * inside "fields" and "customer_fields".
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A titled group of form fields: {"id", "name", "fields": {"<transition id>": [form field, ..]},
 * "customer_fields": {"<transition id>": [..]}}.
 */
public class FieldGroup {

    private final JSONObject json;

    public FieldGroup(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        // An absent id gives null.
        return json.optString("id", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public FormFields getFields(JobTransition transition) {
        // The transition's id selects which list inside "fields" is returned.
        return new FormFields(JobWorkflow.array(json.optJSONObject("fields"), transition.getId()));
    }

    public FormFields getCustomerFields(JobTransition transition) {
        // Looked up the same way as getFields, but inside "customer_fields".
        return new FormFields(JobWorkflow.array(json.optJSONObject("customer_fields"), transition.getId()));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
