/*
 * Fetches the current user's quizzes from the API on every call, with nothing kept locally. The
 * user id comes from UserSession when the request is built.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.workforce.UserSession;
import io.aida.plato.models.QuizList;
import io.aida.plato.models.User;
import io.aida.plato.util.JsonParser;

/**
 * The signed-in user's own quizzes.
 */
public class QuizLoader {

    private final Api api;

    public QuizLoader(Context context, PlatoAccount account) {
        this.api = new Api(context);
    }

    /**
     * Fetches the signed-in user's quizzes: (true, quizzes), or (false, null) when the API can't
     * be reached.
     */
    public void syncMyQuizzes(final DataCallback<QuizList> callback) {
        // The user is looked up when the path is built, not when this loader is made.
        api.get("/users/" + getUser().getId() + "/quizzes", new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String body) {
                // The body is parsed only on success; a failure hands on null.
                callback.onResult(success, success ? new QuizList(JsonParser.parseArray(body)) : null);
            }
        });
    }

    /**
     * Delegates straight to the static UserSession.
     */
    public User getUser() {
        return UserSession.getUser();
    }
}
