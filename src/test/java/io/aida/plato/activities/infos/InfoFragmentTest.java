/*
 * Checks the info screen that FeatureActivity shows for feature f1, served as one info JSON by a
 * local server whose address is saved as api_url before each launch. Results arrive after
 * background work, so waitFor idles the main looper and sleeps until a view reaches the wanted
 * visibility. assertShown then checks the buttons, tabs, first tab's sections and running
 * countdown. The tests cover a first sync, a refresh after the served JSON changes, and a failed
 * sync that falls back to what InfoCache holds.
 */
package io.aida.plato.activities.infos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.FeatureActivity;
import io.aida.plato.app.R;
import io.aida.plato.components.fragments.TabAdapter;
import io.aida.plato.models.InfoHolder;
import io.aida.plato.store.InfoCache;
import io.aida.plato.stub.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    private ApiStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = ApiStandIn.start(null);
        // The app looks up the API address in these preferences, so it is written before launch().
        // commit() makes the write synchronous.
        context.getSharedPreferences("plato", 0).edit().putString("api_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** When info() was made, in whole seconds. */
    private long made;

    /** An info with two tabs, a phone, an email and a countdown 1d 2h 3m 24s ahead. */
    private String info() {
        // The countdown target is derived from this same value, which lets assertShown bound how
        // many seconds have ticked away since.
        made = System.currentTimeMillis() / 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 93804 seconds is 86400 + 7200 + 180 + 24, that is one day, two hours, three minutes and
        // 24 seconds after made. It is formatted in UTC with a literal Z.
        String countdown = format.format(new Date((made + 93804) * 1000));
        // Only phone and email are set, with no website or location, which is why assertShown
        // expects web and location to be GONE. The second section has no title.
        return "{\"details\":{\"id\":\"i1\",\"phone\":\"5550100\",\"email\":\"desk@example.com\","
                + "\"countdown\":\"" + countdown + "\",\"countdown_color\":\"#FF0000\",\"tabs\":["
                + "{\"id\":\"t1\",\"title\":\"About\",\"sections\":[{\"title\":\"Venue\",\"content\":\"Hall A\"},"
                + "{\"content\":\"Doors open at nine\"}]},{\"id\":\"t2\",\"title\":\"Agenda\",\"sections\":[]}]}}";
    }

    private FeatureActivity launch() {
        Intent intent = new Intent(context, FeatureActivity.class)
                .putExtra("type", "info").putExtra("feature_id", "f1")
                .putExtra("platform_id", "p1").putExtra("domain_id", "d1").putExtra("organisation_id", "o1");
        // setup() drives the activity through create, start and resume, so the screen is running
        // when it is returned.
        return Robolectric.buildActivity(FeatureActivity.class, intent).setup().get();
    }

    private static void waitFor(View view, int visibility) throws Exception {
        // Up to 250 rounds of 20 ms, about five seconds. On timeout it returns silently and leaves
        // the assertions that follow to report the failure.
        for (int i = 0; i < 250 && view.getVisibility() != visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String text(FeatureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks the buttons, tabs, first tab's sections and countdown of info(). */
    private void assertShown(FeatureActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.web).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.location).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("About", tabs.getTabAt(0).getText().toString());
        assertEquals("Agenda", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.pager);
        // A fixed 480 by 800 measure and layout lets the pager build its pages, which the idle
        // call then settles.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab's fragment is reached through TabAdapter's fragment list after the pass
        // above has created it.
        RecyclerView sections = ((TabAdapter) pager.getAdapter()).getFragments().get(0)
                .getView().findViewById(R.id.sections);
        // RecyclerView creates its child rows during layout, so the list gets its own measure and
        // layout before the rows are counted.
        sections.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 480, 800);
        assertEquals(2, sections.getChildCount());
        View first = sections.getChildAt(0);
        View second = sections.getChildAt(1);
        assertEquals("Venue", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Hall A", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // The untitled second section hides its title view rather than showing it empty.
        assertEquals(View.GONE, second.findViewById(R.id.title).getVisibility());
        assertEquals("Doors open at nine", ((TextView) second.findViewById(R.id.content)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdown_container).getVisibility());
        assertEquals("1", text(activity, R.id.days_value));
        assertEquals("2", text(activity, R.id.hrs_value));
        assertEquals("3", text(activity, R.id.mins_value));
        // The seconds were counted down by the time passed since info() was made.
        long seconds = Long.parseLong(text(activity, R.id.secs_value));
        // The lower bound drops by each whole second since made, so a slow run still passes. For
        // example, 2 seconds elapsed accepts 22, 23 or 24.
        assertTrue(seconds <= 24 && seconds >= 24 - (System.currentTimeMillis() / 1000 - made));
    }

    @Test
    public void showsSyncedInfoAndStartsCallAndEmail() throws Exception {
        server.put("/features/f1/info", info());
        FeatureActivity activity = launch();
        // The call button becoming visible signals that the synced info has been bound.
        waitFor(activity.findViewById(R.id.call), View.VISIBLE);
        assertShown(activity);

        activity.findViewById(R.id.call).performClick();
        // getNextStartedActivity pops the recorded intent, so the next read returns the email
        // click's intent.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());

        activity.findViewById(R.id.email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"desk@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The email intent carries an empty subject extra rather than none.
        assertEquals("", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void refreshShowsTheChangedInfo() throws Exception {
        server.put("/features/f1/info", info());
        FeatureActivity activity = launch();
        waitFor(activity.findViewById(R.id.call), View.VISIBLE);
        // The served info is swapped after the first load, so only a refresh can bring in the
        // website-only info with no tabs.
        server.put("/features/f1/info", "{\"details\":{\"id\":\"i1\",\"website\":\"https://example.com\",\"tabs\":[]}}");

        // A true result shows that the activity handled the refresh menu item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        waitFor(activity.findViewById(R.id.web), View.VISIBLE);
        // The call button going away shows the old info was replaced, not merged.
        assertEquals(View.GONE, activity.findViewById(R.id.call).getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void keepsShowingKeptInfoWhenApiIsDown() throws Exception {
        // Saved under the same feature id and account that launch() uses, so the screen can find
        // it without the server.
        new InfoCache(context, "f1", PlatoAccount.create("p1", "d1", "o1"))
                .save(new InfoHolder(new JSONObject(info())));
        // The server is stopped before launch, so every sync attempt fails.
        server.stop();
        FeatureActivity activity = launch();
        // Lets the failing sync answer before looking.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The kept info must be shown in full, countdown included, just as after a sync.
        assertShown(activity);
    }
}
