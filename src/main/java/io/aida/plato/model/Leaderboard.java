/*
 * A typed EntityList whose two constructors only pass their input through.
 */
package io.aida.plato.model;

import org.json.JSONArray;

public class Leaderboard extends EntityList {

    public Leaderboard() {
    }

    public Leaderboard(JSONArray array) {
        super(array);
    }
}
