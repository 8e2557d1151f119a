/*
 * Records one location sample into today's attendance record from a scheduled background job, but
 * only while the user is punched in. onStartJob reads the account and feature ids from the job
 * extras, then checks the date, the attendance state and location permission, and stops early when
 * any check fails. If GPS is off, it posts a notification that opens location settings and appends
 * a "GPS OFF" entry to today's location record, then still asks for a fix. The fix arrives later
 * in the listener, which appends the coordinates to the attendance and ends the job with
 * jobFinished.
 */
package io.aida.plato.background;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.i18n.Translator;
import io.aida.plato.models.AttendanceRecord;
import io.aida.plato.models.LocationRecord;
import io.aida.plato.repository.AttendanceRepository;
import io.aida.plato.repository.LocationRecordRepository;
import io.aida.plato.util.DateUtils;
import io.aida.plato.util.JsonBuilder;
import io.aida.plato.util.JsonEntity;
import io.aida.plato.org0cfc3b97baa34359b94e032a2ff09640.R;

import java.util.Date;

public class AttendanceLocationService extends JobService {
    /**
     * Takes one location sample for today's attendance and finishes the job when the fix is
     * handled. Returns false with no sample when the job's date is not today, the user is not
     * punched in or no location permission passes.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Read from the job's Bundle extras, where a missing key comes back as null; a null date
        // fails the date check below, and that cancels the job.
        String jobId = jobParameters.getExtras().getString("job_id");
        String date = jobParameters.getExtras().getString("date");
        String platformId = jobParameters.getExtras().getString("platform_id");
        String domainId = jobParameters.getExtras().getString("domain_id");
        String organisationId = jobParameters.getExtras().getString("organisation_id");
        String featureId = jobParameters.getExtras().getString("feature_id");
        final PlatoAccount account = PlatoAccount.create(platformId, domainId, organisationId);
        // The job is only meant for the day it was scheduled for
        if (!DateUtils.toDateString(new Date()).equals(date)) {
            // The job id is passed as the tag to cancel, so the dispatcher drops the job;
            // returning false then reports that no work is still running.
            new FirebaseJobDispatcher(new GooglePlayDriver(this)).cancel(jobId);
            return false;
        }
        final AttendanceRepository attendanceRepository = new AttendanceRepository(getApplicationContext(), featureId, account);
        LocationRecordRepository locationRecordRepository = new LocationRecordRepository(getApplicationContext(), featureId, account);
        // The attendance is looked up by today's date string, the same format the date extra is
        // compared against.
        final AttendanceRecord attendance = attendanceRepository.find(DateUtils.toDateString(new Date()));
        // Location is only tracked while the user is punched in
        if (attendance == null || attendance.getPunchOutTime() != null) {
            // Unlike the date check, this return does not cancel the job.
            return false;
        }
        // Either fine or coarse permission is enough to go on; the job stops only when neither is
        // granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked here; when it is off, the code logs that state and
        // still falls through to the fix request below.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // FLAG_ONE_SHOT, so the settings shortcut can be used once.
            PendingIntent pendingIntent = TaskStackBuilder.create(this).addNextIntent(intent).getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8 and later, a notification is shown only if a channel with this id
            // exists.
            String channelId = getPackageName() + "_default";
            Notification notification = new NotificationCompat.Builder(this, channelId).setContentTitle("Turn On GPS").setContentText(new Translator(this, account).translate("global.message.enable_gps")).setSmallIcon(R.drawable.ic_stat_ic_notification).setContentIntent(pendingIntent).build();
            // Tapping dismisses the notification.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The id is the current time in milliseconds cast to int, so notifications posted in
            // different milliseconds get different ids and do not replace one another.
            notificationManager.notify((int) new Date().getTime(), notification);
            LocationRecord locationRecord = locationRecordRepository.find(DateUtils.toDateString(new Date()));
            if (locationRecord == null) {
                // When no record exists for today yet, one is started with today's date as its
                // item id.
                locationRecord = new LocationRecord(new JsonBuilder().put("item_id", DateUtils.toDateString(new Date())).build());
            }
            JsonEntity data = locationRecord.getData();
            data.add(new JsonBuilder().put("time", System.currentTimeMillis()).put("data", "GPS OFF").build());
            // The saved record carries only the item id and the grown data array.
            locationRecordRepository.save(new LocationRecord(new JsonBuilder().put("item_id", locationRecord.getItemId()).put("data", data.toJson()).build()));
        }
        // oneFix asks for a single update; the listener runs after onStartJob has returned, which
        // is why every value it uses is final.
        SmartLocation.with(getApplicationContext()).location().oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                if (location == null) {
                    // Passing false to jobFinished asks for no reschedule.
                    jobFinished(jobParameters, false);
                    return;
                }
                try {
                    JsonEntity locations = attendance.getLocations();
                    locations.add(new JsonBuilder().put("time", System.currentTimeMillis()).put("lat", location.getLatitude()).put("lng", location.getLongitude()).build());
                    // The rebuilt record carries only the item id, the punch-in time and the
                    // location list with the new {time, lat, lng} entry.
                    attendanceRepository.save(new AttendanceRecord(new JsonBuilder().put("item_id", attendance.getItemId()).put("punch_in_time", attendance.getPunchInTime()).put("location", locations.toJson()).build()));
                } catch (Exception e) {
                    // Any failure while appending or saving is logged to Crashlytics, and the job
                    // still finishes on the next line.
                    Crashlytics.logException(e);
                }
                jobFinished(jobParameters, false);
            }
        });
        // Returning true keeps the job open until the listener calls jobFinished.
        return true;
    }

    /**
     * Returning false means that a job the system stops before its fix arrives is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
