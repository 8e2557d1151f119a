/*
 * Binds DayRecords to the "location_records" table and turns each stored JSON object into a
 * LocationRecord; find and save come unchanged from DayRecords.
 */
package io.aida.plato.repository;

import android.content.Context;

import org.json.JSONObject;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.LocationRecord;

/**
 * The attendance feature's location records, one a day.
 */
public class LocationRecordRepository extends DayRecords<LocationRecord> {

    public LocationRecordRepository(Context context, String featureId, PlatoAccount account) {
        super(context, featureId, account, "location_records");
    }

    @Override
    protected LocationRecord parse(JSONObject json) {
        // Called only with JSON that DayRecords has already parsed, never with null.
        return new LocationRecord(json);
    }
}
