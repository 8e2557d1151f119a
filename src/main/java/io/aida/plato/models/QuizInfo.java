/*
 * Wraps a quiz JSON object. getTitle gives "" when the title is absent, and equals and hashCode
 * both come from the JSON text, so two quizzes are equal exactly when their texts match.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A quiz or poll as the API describes it.
 */
public class QuizInfo {

    /**
     * Package-private so QuizList can put the object itself into the array it writes.
     */
    final JSONObject json;

    public QuizInfo(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QuizInfo && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
