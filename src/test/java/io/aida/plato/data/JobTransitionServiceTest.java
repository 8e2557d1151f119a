/*
 * Checks that saveAndSync writes the submission to the JobSubmissionCache at once and removes it
 * only after the ApiStandIn server accepts it, reporting success through the callback.
 */
package io.aida.plato.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.JobSubmission;
import io.aida.plato.store.JobSubmissionCache;
import io.aida.plato.stub.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class JobTransitionServiceTest {

    @Test
    public void saveAndSyncKeepsTheSubmissionUntilItIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlatoAccount account = PlatoAccount.create("p1", "d1", "o1");
        ApiStandIn server = ApiStandIn.start(null);
        // api_url in the "plato" preferences points the service at the local ApiStandIn server.
        app.getSharedPreferences("plato", 0).edit().putString("api_url", server.url()).commit();
        JobSubmissionCache cache = new JobSubmissionCache(app, "f1", account);
        // An array so the lambda can write the result; null means the callback has not run yet.
        final Boolean[] sent = new Boolean[1];

        new JobTransitionService(app, "f1", account, true).saveAndSync(new JobSubmission(new JSONObject()
                .put("job", new JSONObject().put("id", "j1")).put("item_id", "j1")), (success, reply) -> sent[0] = success);
        // The submission is cached before any network reply.
        assertEquals(1, ((JSONArray) cache.load()).length());

        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper so a callback posted there
        // can run.
        for (int i = 0; i < 250 && sent[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        assertTrue(sent[0]);
        assertEquals(0, ((JSONArray) cache.load()).length());
        // Only the inner job object is sent, under a path built from feature f1 and j1.
        assertEquals("{\"id\":\"j1\"}", server.get("/features/f1/jobs/j1"));
    }
}
