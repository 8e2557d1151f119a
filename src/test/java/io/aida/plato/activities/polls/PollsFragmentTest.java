/*
 * Checks the polls list in FeatureActivity against a local server that serves JSON arrays built by
 * polls(). Rows load after background work, so waitFor and within repeat looper idles and 20 ms
 * sleeps until the adapter count matches. The tests cover paging by ten, reload, falling back to
 * QuizCache when the API cannot be reached, quizzes posted on the EventBus, and the signed-in
 * user's own quizzes.
 */
package io.aida.plato.activities.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.FeatureActivity;
import io.aida.plato.activities.posts.PostEvent;
import io.aida.plato.app.R;
import io.aida.plato.models.QuizList;
import io.aida.plato.store.QuizCache;
import io.aida.plato.stub.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class PollsFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start(null);
        // The app reads the API address here at launch, so it is set before open(). One test later
        // overwrites it.
        app.getSharedPreferences("plato", 0).edit().putString("api_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsPollsPageByPageAndAddsPostedQuizzes() {
        server.put("/features/f1/polls", polls("Poll", 15));
        RecyclerView list = open(false);
        waitFor(() -> count(list) == 10);
        assertEquals("Poll 1", title(list, 0));
        // within gives false on timeout instead of failing. Here about 20 rounds must pass with
        // the count still at 10.
        assertFalse("no next page before the end is shown", within(() -> count(list) > 10, 20));

        // Bringing row 9, the last of the first page, into view triggers the next page, which
        // holds the remaining 5 polls.
        list.scrollToPosition(9);
        waitFor(() -> count(list) == 15);
        assertEquals("Poll 15", title(list, 14));

        // Only the Quiz post is added, at the top, giving 15 + 1 = 16. The JOB post is ignored.
        EventBus.getDefault().post(new PostEvent("{\"title\":\"New quiz\"}", "Quiz"));
        EventBus.getDefault().post(new PostEvent("{\"title\":\"A job\"}", "JOB"));
        idle();
        assertEquals(16, count(list));
        assertEquals("New quiz", title(list, 0));
    }

    @Test
    public void reloadShowsTheFirstPageAgain() {
        server.put("/features/f1/polls", polls("Poll", 15));
        RecyclerView list = open(false);
        waitFor(() -> count(list) == 10);
        server.put("/features/f1/polls", polls("Fresh", 3));

        ((PollAdapter) list.getAdapter()).reload();
        waitFor(() -> count(list) == 3);
        assertEquals("Fresh 1", title(list, 0));
    }

    @Test
    public void showsTheKeptPollsWhenTheApiIsUnreachable() throws Exception {
        new QuizCache(app, "f1", PlatoAccount.create("p1", "d1", "o1"))
                .save(new QuizList(new JSONArray(polls("Kept", 2))));
        // With an address nothing answers at, the sync fails, so the two polls saved to QuizCache
        // above must be listed.
        app.getSharedPreferences("plato", 0).edit().putString("api_url", "http://127.0.0.1:1").commit();

        RecyclerView list = open(false);
        waitFor(() -> count(list) == 2);
        assertEquals("Kept 2", title(list, 1));
    }

    @Test
    public void myQuizzesListsTheSignedInUsersQuizzes() {
        // Signing in user u1 makes the my-quizzes list ask the server for that user's quizzes.
        app.getSharedPreferences("plato", 0).edit().putString("current_user", "{\"id\":\"u1\"}").commit();
        server.put("/users/u1/quizzes", polls("Mine", 2));

        RecyclerView list = open(true);
        waitFor(() -> count(list) == 2);
        assertEquals("Mine 1", title(list, 0));
    }

    private RecyclerView open(boolean myQuizzes) {
        Intent intent = new Intent(app, FeatureActivity.class)
                .putExtra("type", "polls").putExtra("platform_id", "p1").putExtra("domain_id", "d1")
                .putExtra("organisation_id", "o1").putExtra("feature_id", "f1")
                .putExtra("my_quizzes", myQuizzes);
        // The list is looked up straight after setup. count() treats a missing adapter as zero
        // items until one is set.
        return Robolectric.buildActivity(FeatureActivity.class, intent).setup().get().findViewById(R.id.list);
    }

    private static String polls(String prefix, int n) {
        JSONArray array = new JSONArray();
        for (int i = 1; i <= n; i++) {
            // Titles run from 1 to n. For example, polls("Poll", 3) gives Poll 1, Poll 2 and Poll
            // 3.
            array.put(new JSONObject(java.util.Map.of("title", prefix + " " + i)));
        }
        return array.toString();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The title the row at position shows, once laid out. */
    private static String title(RecyclerView list, int position) {
        // A RecyclerView binds only rows near the visible range, so the row is scrolled to and the
        // looper idled before its view holder is read.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title))
                .getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) {
        assertTrue(within(condition, 250));
    }

    private static boolean within(BooleanSupplier condition, int tries) {
        // Checks first, then idles and sleeps 20 ms each round, and checks once more at the end,
        // so a condition met on the last round still counts.
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // within declares no checked exceptions, so an interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }
}
