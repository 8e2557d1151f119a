/*
 * Tests AttendanceLocationService through a Robolectric service lifecycle. Each test seeds today's
 * attendance record, starts the job with extras naming the date and account, feeds one simulated
 * GPS fix, then reads back what the repositories stored. setUp grants location permissions and
 * turns GPS on, so single tests take those conditions away. The order punch, runJob, fix matters:
 * the record must exist when the job starts, and the fix is sent only once the job is running.
 */
package io.aida.plato.background;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.AttendanceRecord;
import io.aida.plato.repository.AttendanceRepository;
import io.aida.plato.repository.LocationRecordRepository;
import io.aida.plato.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class AttendanceLocationServiceTest {

    /**
     * Feature id shared by the job extras and the repositories, so what the service writes is read
     * back under the same key.
     */
    private static final String FEATURE = "attendance-1";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These ids match the platform, domain and organisation extras in runJob; any mismatch would
     * make the repositories look under another account.
     */
    private final PlatoAccount account = PlatoAccount.create("p1", "d1", "o1");
    /**
     * Used both as the seeded record's item_id and as the job date, so the service sees the job as
     * today's.
     */
    private final String today = DateUtils.toDateString(new Date());
    private LocationManager locationManager;
    private AttendanceLocationService service;

    @Before
    public void setUp() {
        // Permissions and GPS start on; withoutLocationPermission and gpsOff undo them before
        // running the job.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The host runs the service with a job scheduled for the given day. */
    private boolean runJob(String date) {
        Bundle extras = new Bundle();
        // The tag, e.g. "location-2000-01-01", that the cancel test looks for in
        // GooglePlayDriver.CANCELLED.
        extras.putString("job_id", "location-" + date);
        extras.putString("date", date);
        extras.putString("platform_id", "p1");
        extras.putString("domain_id", "d1");
        extras.putString("organisation_id", "o1");
        extras.putString("feature_id", FEATURE);
        // A new service on each call, kept in a field so tests can check shadowOf(service)
        // afterwards.
        service = Robolectric.setupService(AttendanceLocationService.class);
        // By JobService rules, true means the job keeps running (here, waiting for a fix) and
        // false means it ended at once.
        return service.onStartJob(new JobParameters(extras));
    }

    private void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.97);
        location.setLongitude(77.59);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // Idling the main looper runs the queued location callbacks before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AttendanceRepository attendance() {
        return new AttendanceRepository(app, FEATURE, account);
    }

    private void punch(String punchOutTime) throws Exception {
        JSONObject record = new JSONObject().put("item_id", today).put("punch_in_time", "09:00");
        if (punchOutTime != null) {
            record.put("punch_out_time", punchOutTime);
        }
        attendance().save(new AttendanceRecord(record));
    }

    private int samples() {
        // Dereferences find(today), so it relies on punch having saved today's record.
        return attendance().find(today).getLocations().toJson().length();
    }

    @Test
    public void todaysJobAddsTheFixToThePunchedInRecord() throws Exception {
        punch(null);
        assertTrue(runJob(today));
        // Still running before the fix; it stops itself only once one is stored.
        assertFalse(shadowOf(service).isStoppedBySelf());
        fix();
        assertTrue(shadowOf(service).isStoppedBySelf());
        AttendanceRecord record = attendance().find(today);
        JSONArray locations = record.getLocations().toJson();
        assertEquals(1, locations.length());
        assertEquals(12.97, locations.getJSONObject(0).getDouble("lat"), 1e-9);
        assertEquals(77.59, locations.getJSONObject(0).getDouble("lng"), 1e-9);
        assertTrue(locations.getJSONObject(0).getLong("time") > 0);
        // The punch-in time survives, so the sample is added to the existing record rather than
        // replacing it.
        assertEquals("09:00", String.valueOf(record.getPunchInTime()));
    }

    @Test
    public void anotherDaysJobIsCancelledAndWritesNothing() throws Exception {
        punch(null);
        assertFalse(runJob("2000-01-01"));
        fix();
        // The other day's job is cancelled through its tag as well as returning false.
        assertTrue(GooglePlayDriver.CANCELLED.contains("location-2000-01-01"));
        assertEquals(0, samples());
    }

    @Test
    public void punchedOutRecordGetsNoSample() throws Exception {
        punch("18:00");
        assertFalse(runJob(today));
        fix();
        assertEquals(0, samples());
    }

    @Test
    public void withoutLocationPermissionTheJobStops() throws Exception {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        punch(null);
        assertFalse(runJob(today));
        fix();
        assertEquals(0, samples());
    }

    @Test
    public void gpsOffPostsTheNotificationAndWritesGpsOff() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        punch(null);
        assertTrue(runJob(today));
        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Turn On GPS", String.valueOf(notifications.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The notification goes to the channel named after the package plus "_default".
        assertEquals(app.getPackageName() + "_default", notifications.get(0).getChannelId());
        // GPS OFF is written to the location record repository, not to the attendance record.
        JSONArray data = new LocationRecordRepository(app, FEATURE, account).find(today).getData().toJson();
        assertEquals(1, data.length());
        assertEquals("GPS OFF", data.getJSONObject(0).getString("data"));
    }
}
