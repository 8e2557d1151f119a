/*
 * Binds DayRecords to the "attendance_records" table and turns each stored JSON object into an
 * AttendanceRecord; find and save come unchanged from DayRecords.
 */
package io.aida.plato.repository;

import android.content.Context;

import org.json.JSONObject;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.AttendanceRecord;

/**
 * The attendance feature's records, one a day.
 */
public class AttendanceRepository extends DayRecords<AttendanceRecord> {

    public AttendanceRepository(Context context, String featureId, PlatoAccount account) {
        super(context, featureId, account, "attendance_records");
    }

    @Override
    protected AttendanceRecord parse(JSONObject json) {
        // Called only with JSON that DayRecords has already parsed, never with null.
        return new AttendanceRecord(json);
    }
}
