/*
 * Drives the job form that FeatureActivity shows for one job transition. open() commits an app
 * config to the plato preferences, together with the API address and signed-in user u1. The
 * config's single feature holds a workflow and an offline_sync flag. open() then launches with the
 * job and transition JSON as extras. Each test fills the generated fields, taps submit and accepts
 * the confirmation. It then reads the posts the local server recorded, the PostEvents collected by
 * Events and the latest toast. The workflow field must be set before open() to swap in the picker
 * fields.
 */
package io.aida.plato.activities.workforce;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.karumi.dexter.DexterActivity;
import com.squareup.picasso.PicassoProvider;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;
import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.FeatureActivity;
import io.aida.plato.activities.i18n.Translator;
import io.aida.plato.activities.posts.PostEvent;
import io.aida.plato.app.R;
import io.aida.plato.components.dialogpinners.SingleSpinner;
import io.aida.plato.store.JobSubmissionCache;
import io.aida.plato.stub.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class JobFormFragmentTest {

    /**
     * A job in state open with a customer name and a default-language description. Its saved
     * priority is high, which the form must preselect.
     */
    private static final String JOB = "{\"id\":\"j1\",\"customer_name\":\"Ann\",\"localised_description\":{\"default_ln\":\"Leaking sink\"},"
            + "\"scheduled_time\":\"2024-05-01T10:00:00.000+0000\",\"additional_fields\":{\"priority\":\"high\"},\"job_state\":{\"id\":\"open\"}}";
    /**
     * Moves a job to done. confirm_message becomes the worker's dialog title and
     * customer_confirm_message the customer's, as the submit() results below show.
     */
    private static final String TRANSITION = "{\"id\":\"t1\",\"name\":\"Finish\",\"target_state\":\"done\","
            + "\"confirm_message\":\"Finish the job?\",\"customer_confirm_message\":\"Accept the work?\"}";
    /**
     * Transition t1 shows three built-in fields: customer name (required), description and
     * signature. It adds worker fields in the order title (required), hours (1 to 10) and
     * priority, and one required customer field, rating.
     */
    private static final String WORKFLOW = "{\"states\":[{\"id\":\"open\",\"name\":\"Open\"},{\"id\":\"done\",\"name\":\"Done\"}],"
            + "\"transitions\":{\"t1\":{"
            + "\"field_rules\":[{\"field\":\"customer_name\",\"required\":true},{\"field\":\"description\"},{\"field\":\"signature\"}],"
            + "\"fields\":[{\"key\":\"title\",\"label\":\"Title\",\"type\":\"text\",\"required\":true},"
            + "{\"key\":\"hours\",\"label\":\"Hours\",\"type\":\"numeric\",\"min\":1,\"max\":10},"
            + "{\"key\":\"priority\",\"label\":\"Priority\",\"type\":\"single_select\",\"options\":[{\"key\":\"low\",\"label\":\"Low\"},{\"key\":\"high\",\"label\":\"High\"}]}],"
            + "\"customer_fields\":[{\"key\":\"rating\",\"label\":\"Rating\",\"type\":\"text\",\"required\":true}]}}}";
    /**
     * Fields that need pickers: photo, a range score from 1 to 5 and location at positions 0, 1
     * and 2. A field group adds a date field for the same transition.
     */
    private static final String PICKED_FIELDS = "{\"states\":[{\"id\":\"done\"}],\"transitions\":{\"t1\":{\"fields\":["
            + "{\"key\":\"photo\",\"label\":\"Photo\",\"type\":\"photo\"},{\"key\":\"score\",\"label\":\"Score\",\"type\":\"range\",\"min\":1,\"max\":5},"
            + "{\"key\":\"site\",\"label\":\"Site\",\"type\":\"location\"}],\"field_groups\":[{\"id\":\"g1\",\"name\":\"Visit\","
            + "\"fields\":{\"t1\":[{\"key\":\"visited\",\"label\":\"Visited\",\"type\":\"date\"}]}}]}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PlatoAccount account = PlatoAccount.create("p1", "d1", "o1");
    private final Events events = new Events();
    private ApiStandIn server;
    private String workflow = WORKFLOW;
    private ActivityController<FeatureActivity> controller;
    private FeatureActivity activity;

    /**
     * Registered on the default EventBus in setUp. EventBus delivers to public onEvent methods, so
     * every PostEvent posted during a test lands in posted.
     */
    public static class Events {
        public final List<PostEvent> posted = new ArrayList<>();

        public void onEvent(PostEvent event) {
            posted.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start(null);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this listener from collecting posts made by later tests on the
        // shared default bus.
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    private void open(String job, boolean offlineSync, boolean customer) throws Exception {
        // The feature id f1 matches the intent's feature_id, so this entry's workflow and
        // offline_sync apply to the form.
        JSONObject config = new JSONObject().put("features", new JSONArray().put(new JSONObject().put("id", "f1")
                .put("settings", new JSONObject().put("offline_sync", offlineSync)).put("workflow", new JSONObject(workflow))))
                .put("storage", new JSONObject().put("bucket", "jobs-bucket").put("identity_pool_id", "ap-southeast-1:pool"));
        app.getSharedPreferences("plato", 0).edit().putString("api_url", server.url())
                .putString("app_config", config.toString()).putString("current_user", "{\"id\":\"u1\"}").commit();
        Intent intent = new Intent(app, FeatureActivity.class).putExtra("type", "job_form")
                .putExtra("platform_id", "p1").putExtra("domain_id", "d1").putExtra("organisation_id", "o1")
                .putExtra("feature_id", "f1").putExtra("job", job).putExtra("job_transition", TRANSITION)
                .putExtra("is_customer", customer);
        controller = Robolectric.buildActivity(FeatureActivity.class, intent).setup();
        activity = controller.get();
    }

    private TextView field(int position) {
        ViewGroup fields = activity.findViewById(R.id.default_fields);
        // Each child of default_fields is one generated field row, in workflow order, whose input
        // is label_edit.
        return fields.getChildAt(position).findViewById(R.id.label_edit);
    }

    private void fill(String title, String hours) {
        // Positions follow WORKFLOW: 0 is title, 1 is hours and 2 is the priority spinner, where
        // index 0 is the option low.
        field(0).setText(title);
        field(1).setText(hours);
        ((SingleSpinner) field(2)).setSelected(0);
    }

    /** Taps the submit button; answers the confirmation's title, or null when none showed. */
    private String submit() {
        activity.findViewById(R.id.act1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when validation stopped the submit before any confirmation dialog appeared.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        String title = String.valueOf(((TextView) dialog.findViewById(R.id.alertTitle)).getText());
        // The positive button starts the submission, and the idle then runs what it posted to the
        // main thread.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // About five seconds at most, after which the final check fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private JSONObject postedJob(int index, String path) throws Exception {
        String post = server.posts().get(index);
        assertTrue(post, post.startsWith("POST " + path + " "));
        // Each recorded post reads as POST, the path, a space and the body. Searching for a space
        // from index 5, just past "POST ", finds the one after the path. The job is unwrapped when
        // the body nests it under job.
        JSONObject body = new JSONObject(post.substring(post.indexOf(' ', 5) + 1));
        return body.has("job") ? body.getJSONObject("job") : body;
    }

    private String label(String key) {
        // Expected messages come from the app's own Translator, so the assertions follow whatever
        // the translations say.
        return new Translator(app, account).translate(key);
    }

    @Test
    public void submitsTheFilledFormThroughTheTransition() throws Exception {
        open(JOB, false, false);
        // Customer name and description appear in field_rules and so are shown. Amount does not,
        // so it stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customer_name_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customer_name_star).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.description_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.amount_container).getVisibility());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.customer_name_edit)).getText().toString());
        // The job's saved priority high is option index 1, so index 1 is preselected.
        assertEquals(Integer.valueOf(1), ((SingleSpinner) field(2)).getSelected());

        fill("Replace pipe", "4");
        // This is the worker's form, so the dialog title comes from the transition's
        // confirm_message.
        assertEquals("Finish the job?", submit());
        waitFor(() -> activity.isFinishing());

        JSONObject sent = postedJob(0, "/features/f1/jobs/j1/transitions");
        // The sent job carries the transition's target_state as its new state, and its description
        // passes through unchanged.
        assertEquals("done", sent.getJSONObject("job_state").getString("id"));
        JSONObject fields = sent.getJSONObject("additional_fields");
        assertEquals("Replace pipe", fields.getString("title"));
        assertEquals("4", fields.getString("hours"));
        // fill() picked spinner index 0, which replaces the preselected high with low.
        assertEquals("low", fields.getString("priority"));
        assertEquals("Leaking sink", sent.getJSONObject("localised_description").getString("default_ln"));
        assertEquals(1, events.posted.size());
        assertEquals("JOB", events.posted.get(0).type);
        // The event's JSON must equal what the server now holds for the job, so the event carries
        // the saved job.
        assertEquals(new JSONObject(server.get("/features/f1/jobs/j1")).toString(), events.posted.get(0).json);
        assertEquals("Finish Successful!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawnSignatureKeepsTheFormAndReachesTheServer() throws Exception {
        open(JOB, false, false);
        fill("Replace pipe", "4");
        // Tapping the signature row starts the signature screen for a result. The test then drives
        // that screen itself.
        activity.findViewById(R.id.signature_container).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SignatureModalActivity modal = Robolectric.buildActivity(SignatureModalActivity.class, request.intent).setup().get();
        View pad = modal.findViewById(R.id.signature_pad);
        // The pad is given a 300 by 200 size so that the touch points fall inside it. A down at
        // 20,20 and a move to 250,150 draw one stroke.
        pad.layout(0, 0, 300, 200);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 150, 0));
        modal.findViewById(R.id.save).performClick();
        Intent result = shadowOf(modal).getResultIntent();
        // Hands the modal's result code and intent back to the form, as the system would on return
        // from the signature screen.
        shadowOf(activity).receiveResult(request.intent, shadowOf(modal).getResultCode(), result);

        // The three generated fields are still there after the result returns, and the filled
        // title is still sent below.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.default_fields)).getChildCount());
        submit();
        waitFor(() -> activity.isFinishing());
        assertEquals("Replace pipe", postedJob(0, "/features/f1/jobs/j1/transitions").getJSONObject("additional_fields").getString("title"));
        String url = new JSONObject(server.get("/features/f1/jobs/j1")).getString("signature_url");
        // The result's data extra is a local file path, and its bytes must equal what the saved
        // job's signature_url serves.
        byte[] drawn = Files.readAllBytes(new File(result.getStringExtra("data")).toPath());
        assertTrue(drawn.length > 0);
        assertArrayEquals(drawn, new URL(url).openStream().readAllBytes());
    }

    @Test
    public void anInvalidFormShowsItsProblemAndSendsNothing() throws Exception {
        open(JOB, false, false);
        // 42 is outside the hours range of 1 to 10.
        fill("Replace pipe", "42");
        assertNull(submit());
        // The toast puts the field's label before the translated message.
        assertEquals("Hours " + label("job_form.message.invalid"), ShadowToast.getTextOfLatestToast());

        fill("", "4");
        assertNull(submit());
        assertEquals("Title " + label("profile.message.empty"), ShadowToast.getTextOfLatestToast());
        // The short wait gives any request that was started time to reach the server before
        // posts() is read.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.posts().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineSyncKeepsTheSubmissionAndFinishes() throws Exception {
        // This launch still uses the server address. The address is switched only afterwards.
        open(JOB, true, false);
        // Offline: nothing answers at this address.
        app.getSharedPreferences("plato", 0).edit().putString("api_url", "http://127.0.0.1:1").commit();
        fill("Replace pipe", "4");
        submit();
        // With offline_sync the activity finishes at once, without waiting for any answer from the
        // server.
        assertTrue(activity.isFinishing());
        // The PostEvent already carries the job in its new done state, though nothing reached the
        // server.
        assertEquals("done", new JSONObject(events.posted.get(0).json).getJSONObject("job_state").getString("id"));
        // The sleep and idle give the failed send time to keep the submission in
        // JobSubmissionCache.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray kept = (JSONArray) new JobSubmissionCache(app, "f1", account).load();
        assertEquals(1, kept.length());
        assertEquals("Replace pipe", kept.getJSONObject(0).getJSONObject("job").getJSONObject("additional_fields").getString("title"));
    }

    @Test
    public void aJobWithoutIdIsCreated() throws Exception {
        // Without an id the form posts to the feature's jobs path to create the job, instead of to
        // a transition path.
        JSONObject job = new JSONObject(JOB);
        job.remove("id");
        open(job.toString(), false, false);
        fill("Replace pipe", "4");
        submit();
        waitFor(() -> activity.isFinishing());
        JSONObject created = postedJob(0, "/features/f1/jobs");
        assertEquals("done", created.getJSONObject("job_state").getString("id"));
        assertEquals("New Request Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomerFillsTheCustomerFields() throws Exception {
        open(JOB, false, true);
        ViewGroup fields = activity.findViewById(R.id.default_fields);
        // A customer sees only the customer_fields entry, rating, and neither the worker fields
        // nor the customer name row.
        assertEquals(1, fields.getChildCount());
        assertEquals("Rating", ((TextView) fields.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.customer_name_container).getVisibility());

        field(0).setText("5");
        assertEquals("Accept the work?", submit());
        waitFor(() -> activity.isFinishing());
        JSONObject sent = postedJob(0, "/features/f1/jobs/j1/transitions").getJSONObject("additional_fields");
        assertEquals("5", sent.getString("rating"));
        // Worker field values are not sent from the customer's form.
        assertFalse(sent.has("title"));
    }

    @Test
    public void savedValuesGoBackAsTheyWere() throws Exception {
        workflow = PICKED_FIELDS;
        // Saved values for the photo, range and group date fields. The photo URL points at the
        // local server.
        JSONObject job = new JSONObject(JOB).put("additional_fields", new JSONObject().put("photo", server.url() + "/photos/p1.png")
                .put("score", "4").put("visited", "2024-05-01"));
        // The app starts Picasso's provider on a device; the host here does not.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        open(job.toString(), false, false);
        // The photo field shows only the last path segment of its saved URL.
        assertEquals("p1.png", field(0).getText().toString());
        // Submitting without touching any field must send each saved value back exactly as it was.
        submit();
        waitFor(() -> activity.isFinishing());
        JSONObject sent = postedJob(0, "/features/f1/jobs/j1/transitions").getJSONObject("additional_fields");
        assertEquals(server.url() + "/photos/p1.png", sent.getString("photo"));
        assertEquals("4", sent.getString("score"));
        assertEquals("2024-05-01", sent.getString("visited"));
    }

    @Test
    public void aFailedImagePickSendsNothing() throws Exception {
        workflow = PICKED_FIELDS;
        open(JOB, false, false);
        // Clicking the photo field starts the picking flow. The results are then fed straight to
        // the form fragment.
        field(0).performClick();
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // A gallery pick whose copy has no image directory to go to ends with the failure toast.
        assertTrue(new File(app.getFilesDir(), "images").createNewFile());
        Uri picked = Uri.parse("content://gallery/picked.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picked uri serves a small 4 by 4 PNG, so reading it succeeds and only storing it
        // fails.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        form.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(label("global.message.image_setting_failure"), ShadowToast.getTextOfLatestToast());

        Uri unreadable = Uri.parse("content://nowhere/photo.png");
        shadowOf(app.getContentResolver()).registerInputStream(unreadable, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        });
        // The crop result still sets the field's shown name from the uri's last segment. Its
        // stream throws on every read, and the later submit sends nothing.
        form.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", unreadable));
        assertEquals("photo.png", field(0).getText().toString());
        submit();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.posts().isEmpty());
        // After the failure the overlay is hidden again and the form stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheFormStopsItsLocationRequest() throws Exception {
        workflow = PICKED_FIELDS;
        // The permission is granted up front so the location request can go ahead once Dexter's
        // screen runs.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        open(JOB, false, false);
        field(2).performClick();
        // Dexter checks permissions through its own activity, which is built here so its callback
        // arrives.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // Tapping the location field registers exactly one listener with the location manager.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        // Running the lifecycle through to destroy must remove that listener.
        controller.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}
