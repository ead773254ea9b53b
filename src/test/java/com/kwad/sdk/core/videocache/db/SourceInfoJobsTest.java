/*
 * Checks that SourceInfoDbHelper, used through its SourceInfoStore interface, rejects a null
 * SourceInfo with NullPointerException and an empty URL with IllegalArgumentException, both before
 * touching storage, and that a valid put fails once the database is opened.
 */
package com.kwad.sdk.core.videocache.db;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.videocache.SourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceInfoJobsTest {
    @Test
    public void j18_sourceInfoStoreChecksItsInputAndNeedsItsHiddenTable() {
        Context context = KwadTestSdk.start();
        SourceInfoStore store = new SourceInfoDbHelper(context);

        assertThrows(NullPointerException.class, () -> store.put("https://cdn.test/ad.mp4", null));
        assertThrows(IllegalArgumentException.class, () -> store.get(""));
        // The database name is hidden (""), so the store cannot be opened.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> store.put("https://cdn.test/ad.mp4", new SourceInfo("https://cdn.test/ad.mp4", 1024, "video/mp4")));
    }
}
