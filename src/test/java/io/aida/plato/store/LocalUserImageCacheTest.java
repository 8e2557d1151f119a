/*
 * Inserts rows into scope_local_user_images directly and checks that findByUser returns only the
 * given user's rows within the account's scope.
 */
package io.aida.plato.store;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.aida.plato.PlatoAccount;
import io.aida.plato.db.PlatoDatabase;

@RunWith(RobolectricTestRunner.class)
public class LocalUserImageCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void insert(String identity, String userId, String scopeId) {
        ContentValues row = new ContentValues();
        row.put("identity", identity);
        row.put("user_id", userId);
        // The test expects account p, d, o to own scope_id "p/d/o"; "p/d/o2" belongs to another
        // organisation.
        row.put("scope_id", scopeId);
        row.put("path", "/images/" + identity + ".jpg");
        row.put("caption", "caption");
        row.put("date", "2020-01-01");
        row.put("dirty", 1);
        PlatoDatabase.open(context).insert("scope_local_user_images", null, row);
    }

    @Test
    public void anotherScopesOrUsersImagesAreNotReturned() {
        // One row matches both user and scope; the other two each differ in one of them.
        insert("mine", "u1", "p/d/o");
        insert("other user", "u2", "p/d/o");
        insert("other scope", "u1", "p/d/o2");
        LocalUserImageCache cache = new LocalUserImageCache(context, PlatoAccount.create("p", "d", "o"));
        // Only "mine" is returned for u1.
        assertEquals(1, cache.findByUser("u1").size());
        // An unknown user gives an empty list, not null.
        assertEquals(0, cache.findByUser("u3").size());
    }
}
