/*
 * Checks the key each kind of cache stores under by saving through one instance and loading
 * through a fresh one with one key part changed. Feature caches key by account and feature, scoped
 * caches add a scope string, user caches add user and role and look items up by item_id, the
 * organisation cache keys by account alone, and the assessment question cache by feature, account,
 * user and assessment together.
 */
package io.aida.plato.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.JobStateJob;
import io.aida.plato.models.Organisation;
import io.aida.plato.models.Poll;
import io.aida.plato.models.UserBlogLike;

/**
 * The cache.base family through its stores.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureCachesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PlatoAccount account = PlatoAccount.create("p", "d", "o");

    @Test
    public void featureCacheKeepsOneValueForEachFeatureOfTheScope() throws Exception {
        PollCache cache = new PollCache(context, "f1", account);
        cache.save(new Poll(new JSONArray("[{\"id\":\"a\"}]")));
        Poll polls = new Poll(new JSONArray("[{\"id\":\"b\"}]"));
        // The second save overwrites the first, so one value is kept per feature.
        cache.save(polls);
        assertEquals(polls.toString(), new PollCache(context, "f1", account).load().toString());
        // A missing feature cache gives an empty Poll, compared by equals, not null.
        assertEquals(new Poll(), new PollCache(context, "f2", account).load());
        assertEquals(new Poll(), new PollCache(context, "f1", PlatoAccount.create("p", "d", "o2")).load());
    }

    @Test
    public void scopedCacheKeepsOneValueForEachScope() throws Exception {
        JobStateJob jobs = new JobStateJob(new JSONArray("[{\"id\":\"j1\"}]"));
        new JobStateJobCache(context, "f", account, "open").save(jobs);
        assertEquals(jobs.toString(), new JobStateJobCache(context, "f", account, "open").load().toString());
        // Same feature and account but scope "done" instead of "open" finds nothing.
        assertEquals(new JobStateJob(), new JobStateJobCache(context, "f", account, "done").load());
    }

    @Test
    public void userCacheKeepsTheUsersValueForEachItem() throws Exception {
        UserBlogLike like = new UserBlogLike(new JSONObject("{\"item_id\":\"blog1\",\"liked\":true}"));
        new UserBlogLikeCache(context, account, "u1", "worker").save(like);
        // Looked up by the item_id inside the saved JSON.
        assertEquals(like.toString(), new UserBlogLikeCache(context, account, "u1", "worker").find("blog1").toString());
        assertNull(new UserBlogLikeCache(context, account, "u1", "worker").find("blog2"));
        // Another user with the same role and item gets null.
        assertNull(new UserBlogLikeCache(context, account, "u2", "worker").find("blog1"));
    }

    @Test
    public void organisationCacheKeepsTheAccountsOrganisation() throws Exception {
        Organisation organisation = new Organisation(new JSONObject("{\"name\":\"Acme\"}"));
        new OrganisationCache(context, account).save(organisation);
        assertEquals(organisation.toString(), new OrganisationCache(context, account).load().toString());
        // Unlike the Poll cache, a missing organisation gives null.
        assertNull(new OrganisationCache(context, PlatoAccount.create("p", "d", "o2")).load());
    }

    @Test
    public void assessmentQuestionsAreKeyedByScopeFeatureAssessmentAndUser() throws Exception {
        new UserAssessmentQuestionCache(context, "f", account, "u", "a").save(new JSONArray("[3,\"q\"]"));
        new UserAssessmentQuestionCache(context, "f", account, "u", "a").save(new JSONArray("[4]"));
        // The second save replaces [3,"q"]; values load as strings, so 4 comes back as "4".
        assertEquals(Arrays.asList("4"), new UserAssessmentQuestionCache(context, "f", account, "u", "a").load());
        assertEquals(Arrays.asList(), new UserAssessmentQuestionCache(context, "f2", account, "u", "a").load());
        assertEquals(Arrays.asList(), new UserAssessmentQuestionCache(context, "f", account, "u", "a2").load());
        assertEquals(Arrays.asList(), new UserAssessmentQuestionCache(context, "f", account, "u2", "a").load());
        // Changing only the domain is enough to miss.
        assertEquals(Arrays.asList(), new UserAssessmentQuestionCache(context, "f", PlatoAccount.create("p", "d2", "o"), "u", "a").load());
    }
}
