// The start's host part: runs the launcher activity under Robolectric with the API stand-in and
// prints what the screen shows, or plays the job dispatcher for the attendance location job.
// Run by the README's start command; the test command skips it.
package io.aida.plato.example;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.jobdispatcher.JobParameters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Iterator;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.FeatureActivity;
import io.aida.plato.background.AttendanceLocationService;
import io.aida.plato.models.AttendanceRecord;
import io.aida.plato.repository.AttendanceRepository;
import io.aida.plato.stub.ApiStandIn;
import io.aida.plato.util.DateUtils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    /**
     * -Dapi=FILE: the API stand-in's data; -Dopen=FILE: {"extras": the launcher intent's extras,
     * "kept": what the app keeps in its "plato" preferences (current_user, app_config)}. An open
     * file with a "punch_in_time" runs the attendance location job instead: its extras are the
     * job's, with today's punch-in and the device's fix ("lat", "lng").
     */
    @Test
    public void start() throws Exception {
        ApiStandIn api = ApiStandIn.start(new File(System.getProperty("api")));
        JSONObject open = new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("open")).toPath()), "UTF-8"));
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor prefs = context.getSharedPreferences("plato", 0).edit().putString("api_url", api.url());
        JSONObject kept = open.optJSONObject("kept");
        for (Iterator<String> keys = kept == null ? new JSONObject().keys() : kept.keys(); keys.hasNext(); ) {
            String key = keys.next();
            prefs.putString(key, kept.get(key).toString());
        }
        prefs.commit();
        Intent intent = new Intent(context, FeatureActivity.class);
        JSONObject extras = open.getJSONObject("extras");
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, value.toString());
            }
        }
        if (open.has("punch_in_time")) {
            runJob(open, bundle);
            api.stop();
            return;
        }
        ActivityController<FeatureActivity> controller = Robolectric.buildActivity(FeatureActivity.class, intent.putExtras(bundle)).setup();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        View root = controller.get().findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root);
        api.stop();
    }

    /**
     * Does the dispatcher's part: schedules the job for today, with today's punched-in record kept
     * and the location permission granted, runs it and has the LocationManager report the fix.
     */
    private static void runJob(JSONObject open, Bundle extras) throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String today = DateUtils.toDateString(new Date());
        extras.putString("date", today);
        AttendanceRepository attendance = new AttendanceRepository(app, extras.getString("feature_id"), PlatoAccount.create(
                extras.getString("platform_id"), extras.getString("domain_id"), extras.getString("organisation_id")));
        attendance.save(new AttendanceRecord(new JSONObject().put("item_id", today).put("punch_in_time", open.getString("punch_in_time"))));
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean answered = Robolectric.setupService(AttendanceLocationService.class).onStartJob(new JobParameters(extras));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(open.getDouble("lat"));
        fix.setLongitude(open.getDouble("lng"));
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("onStartJob: " + answered);
        System.out.println("attendance " + today + ": " + attendance.find(today));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generated) {
                // A generated id has no name.
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println("image " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
