package com.kwad.sdk.core.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.request.model.StatusAdItem;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowFrequencyJobsTest {
    @Test
    public void j14_showIsRecordedOnceWithItsTimeButTheHiddenKeysKeepTheCapOpen() {
        KwadTestSdk.start();
        AdTemplate ad = new AdTemplate();
        ad.adStyle = 15;
        assertTrue(ShowFrequencyManager.canShowToday());
        long start = System.currentTimeMillis();

        ShowFrequencyManager.markWatched(ad);
        ShowFrequencyManager.markWatched(ad);

        assertTrue(ad.watched);
        List<StatusAdItem> records = ShowFrequencyManager.getRecords();
        assertEquals(1, records.size());
        assertTrue(records.get(0).lastTime >= start);
        // Style, task type, count and time are stored under the same hidden key: only the time is read
        // back, so no record counts as style 15 and the daily cap never closes.
        assertTrue(ShowFrequencyManager.canShowToday());
    }
}
