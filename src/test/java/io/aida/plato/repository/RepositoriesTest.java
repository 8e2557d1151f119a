/*
 * Saves one attendance and one location record and checks that both repositories find them by date
 * only under the same feature and account.
 */
package io.aida.plato.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.AttendanceRecord;
import io.aida.plato.models.LocationRecord;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @Test
    public void recordsAreFoundByDateUnderTheAccountAndFeature() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlatoAccount account = PlatoAccount.create("p", "d", "o");
        AttendanceRecord attendance = new AttendanceRecord(new JSONObject("{\"item_id\":\"2020-01-02\",\"punch_in_time\":\"09:00\"}"));
        LocationRecord locations = new LocationRecord(new JSONObject("{\"item_id\":\"2020-01-02\",\"data\":[]}"));
        new AttendanceRepository(context, "f", account).save(attendance);
        new LocationRecordRepository(context, "f", account).save(locations);
        // A fresh repository finds the record, so it comes from storage, not from the instance
        // that saved it.
        assertEquals(attendance.toString(), new AttendanceRepository(context, "f", account).find("2020-01-02").toString());
        assertEquals(locations.toString(), new LocationRecordRepository(context, "f", account).find("2020-01-02").toString());
        // An unsaved date gives null rather than an empty record.
        assertNull(new AttendanceRepository(context, "f", account).find("2020-01-03"));
        // Changing only the feature, here, or only the organisation, below, hides the record.
        assertNull(new AttendanceRepository(context, "f2", account).find("2020-01-02"));
        assertNull(new LocationRecordRepository(context, "f", PlatoAccount.create("p", "d", "o2")).find("2020-01-02"));
    }
}
