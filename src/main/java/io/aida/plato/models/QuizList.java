/*
 * Builds one QuizInfo wrapper per element of the array, in array order, and writes them back as
 * one array.
 */
package io.aida.plato.models;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A list of quizzes, read from and written as a JSON array; two lists are equal when they hold
 * equal quizzes in the same order.
 */
public class QuizList extends ArrayList<QuizInfo> {

    public QuizList() {
    }

    public QuizList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            add(new QuizInfo(array.optJSONObject(i)));
        }
    }

    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        for (QuizInfo quiz : this) {
            // The wrapped objects themselves go in rather than copies of their text, so the result
            // reflects any change made to them after parsing.
            array.put(quiz.json);
        }
        return array.toString();
    }
}
