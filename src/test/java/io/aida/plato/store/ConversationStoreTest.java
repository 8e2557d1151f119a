/*
 * Tests ConversationStore, which keeps conversations per account and user. Saving an existing
 * item_id replaces the stored value but keeps its unread count, loadAll filters by account and
 * user, and findById refuses a key with more than one row. The last test writes rows straight to
 * level_user_conversations to create that duplicate.
 */
package io.aida.plato.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.PlatoDatabase;
import io.aida.plato.model.Conversation;
import io.aida.plato.model.ConversationList;

@RunWith(RobolectricTestRunner.class)
public class ConversationStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PlatoAccount account = PlatoAccount.create("p", "d", "o");

    /**
     * Builds a conversation from item_id and text only; tests compare them by toString.
     */
    private static Conversation conversation(String itemId, String text) throws Exception {
        return new Conversation(new JSONObject().put("item_id", itemId).put("text", text));
    }

    @Test
    public void savingTwiceKeepsOneRowAndTheUnreadCount() throws Exception {
        ConversationStore store = new ConversationStore(context, account, "u1");
        store.save(conversation("c1", "hi"));
        store.setUnread(conversation("c1", "hi"), 3);
        // Same item_id as the first save, so it replaces that row.
        store.save(conversation("c1", "hello"));
        Conversation found = store.findById("c1");
        assertEquals(conversation("c1", "hello").toString(), found.toString());
        // The unread count set before the second save survives it.
        assertEquals(3, found.getUnread());
        // Still one row after two saves of c1.
        assertEquals(1, store.loadAll().size());
    }

    @Test
    public void loadAllListsOnlyThisUsersConversationsOfTheAccount() throws Exception {
        new ConversationStore(context, account, "u1").save(conversation("c1", "a"));
        new ConversationStore(context, account, "u1").save(conversation("c2", "b"));
        new ConversationStore(context, account, "u2").save(conversation("c3", "c"));
        new ConversationStore(context, PlatoAccount.create("p", "d", "o2"), "u1").save(conversation("c4", "d"));
        ConversationList all = new ConversationStore(context, account, "u1").loadAll();
        assertEquals(2, all.size());
        // Returned in save order, c1 then c2; c3 (another user) and c4 (another organisation) are
        // left out.
        assertEquals("c1", all.get(0).getItemId());
        assertEquals("c2", all.get(1).getItemId());
    }

    @Test
    public void twoRowsForOneKeyThrow() throws Exception {
        ContentValues row = new ContentValues();
        // level_id "o" is the organisation of account p, d, o, so the store's lookup sees these
        // rows.
        row.put("level_id", "o");
        row.put("user_id", "u1");
        row.put("item_id", "c1");
        row.put("value", conversation("c1", "a").toString());
        PlatoDatabase.open(context).insert("level_user_conversations", null, row);
        // The test relies on the table accepting a second identical row.
        PlatoDatabase.open(context).insert("level_user_conversations", null, row);
        try {
            new ConversationStore(context, account, "u1").findById("c1");
            fail();
        } catch (RuntimeException expected) {
            // The exact message is checked, so changing its text breaks this test.
            assertEquals("More than one Entity With the same id found", expected.getMessage());
        }
    }
}
