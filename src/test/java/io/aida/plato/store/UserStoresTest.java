/*
 * Applies the same save-then-reload checks to three stores: PostLikeStore keys by account, user
 * and role and finds by item_id, EventNoteStore keeps one list per user, and LeaderboardStore one
 * value per account and name.
 */
package io.aida.plato.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Leaderboard;
import io.aida.plato.model.Like;
import io.aida.plato.model.Note;

/**
 * The store.base family through its stores.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoresTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PlatoAccount account = PlatoAccount.create("p", "d", "o");

    @Test
    public void userCacheKeepsTheUsersEntityForEachItem() throws Exception {
        PostLikeStore store = new PostLikeStore(context, account, "u1", "worker");
        store.save(new Like(new JSONObject("{\"item_id\":\"post1\",\"at\":1}")));
        Like like = new Like(new JSONObject("{\"item_id\":\"post1\",\"at\":2}"));
        // Same item_id as the first save, so "at":2 replaces "at":1.
        store.save(like);
        assertEquals(like.toString(), new PostLikeStore(context, account, "u1", "worker").find("post1").toString());
        assertNull(store.find("post2"));
        // The role is part of the key: "customer" misses what "worker" saved.
        assertNull(new PostLikeStore(context, account, "u1", "customer").find("post1"));
        // Another organisation with the same user and role also misses.
        assertNull(new PostLikeStore(context, PlatoAccount.create("p", "d", "o2"), "u1", "worker").find("post1"));
    }

    @Test
    public void userListCacheKeepsTheUsersList() throws Exception {
        Note notes = new Note(new JSONArray("[{\"text\":\"a\"},{\"text\":\"b\"}]"));
        new EventNoteStore(context, account, "u1", "worker").save(notes);
        assertEquals(notes.toString(), new EventNoteStore(context, account, "u1", "worker").load().toString());
        // A user with nothing saved gets an empty list.
        assertTrue(new EventNoteStore(context, account, "u2", "worker").load().isEmpty());
    }

    @Test
    public void cacheKeepsOneValueForEachTableColumnOfTheAccount() throws Exception {
        Leaderboard leaders = new Leaderboard(new JSONArray("[{\"user\":\"u1\"}]"));
        new LeaderboardStore(context, "weekly", account).save(leaders);
        assertEquals(leaders.toString(), new LeaderboardStore(context, "weekly", account).load().toString());
        // A name never saved loads as an empty Leaderboard, compared by equals.
        assertEquals(new Leaderboard(), new LeaderboardStore(context, "monthly", account).load());
    }
}
