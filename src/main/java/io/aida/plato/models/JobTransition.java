/*
 * A read-only view of a transition object; every getter returns null when its key is absent, so
 * callers must check before use.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A move of a job from one state to another: "id", "name", "target_state" (a state id),
 * "confirm_message" and "customer_confirm_message".
 */
public class JobTransition {

    private final JSONObject json;

    public JobTransition(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        // JobWorkflow looks up the transition's form under "transitions" by this id, so it is the
        // only link between a transition and its fields.
        return json.optString("id", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getTargetState() {
        // A state id, meant to be matched against the ids JobStates.find searches.
        return json.optString("target_state", null);
    }

    public String getConfirmMessage() {
        return json.optString("confirm_message", null);
    }

    public String getCustomerConfirmMessage() {
        return json.optString("customer_confirm_message", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
