package io.aida.plato.activities.workforce;

import android.content.Context;

import io.aida.plato.PlatoApplication;
import io.aida.plato.models.User;
import io.aida.plato.utils.JsonParser;

/**
 * The signed-in user, as sign-in keeps it: JSON in the "plato" preferences under "current_user".
 */
public class UserSession {

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static User getUser() {
        String json = PlatoApplication.getInstance().getSharedPreferences("plato", Context.MODE_PRIVATE)
                .getString("current_user", null);
        return json == null ? null : new User(JsonParser.parse(json));
    }
}
