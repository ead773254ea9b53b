/*
 * Checks that several ad response models go to JSON with toJson and come back with parseJson,
 * after the ad SDK is initialized before each test. roundTrip serializes a filled model, requires
 * the JSON to hold exactly one entry and parses it into a fresh instance. Each check then reads
 * back only the field that holds the kept value.
 */
package com.kwad.sdk.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.webview.response.model.WebResponseHeaders;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdSdkInitializer;

// Every key of these models is hidden (""), so their fields share one entry: the field written last is what
// the JSON keeps, and every field read back reads that entry.
@RunWith(RobolectricTestRunner.class)
public class AdModelJsonJobsTest {
    @Before
    public void startTheAdSdk() {
        AdSdkInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static <T extends JsonModel> T roundTrip(JsonModel filled, T empty) {
        JSONObject json = filled.toJson();
        // A single entry confirms that all the set fields went under one key.
        assertEquals(1, json.length());
        empty.parseJson(json);
        return empty;
    }

    @Test
    public void conversionBrowsePushCardAndWebHeaderModelsGoToJsonAndBack() {
        AdInfo.AdConversionInfo conversion = new AdInfo.AdConversionInfo();
        conversion.h5Url = "https://ad.test/h5";
        conversion.needDeeplinkReplaceAdapta = true;
        // h5Url and the flag share the entry; the flag is what the parsed copy keeps.
        assertTrue(roundTrip(conversion, new AdInfo.AdConversionInfo()).needDeeplinkReplaceAdapta);

        AdStyleInfo.AdBrowseInfo browse = new AdStyleInfo.AdBrowseInfo();
        browse.enableAdBrowse = 1;
        browse.rewardDescription = "browse to earn";
        assertEquals("browse to earn", roundTrip(browse, new AdStyleInfo.AdBrowseInfo()).rewardDescription);

        AdMatrixInfo.PushTKInfo push = new AdMatrixInfo.PushTKInfo();
        push.templateId = "push-card";
        assertEquals("push-card", roundTrip(push, new AdMatrixInfo.PushTKInfo()).templateId);

        WebResponseHeaders headers = new WebResponseHeaders();
        headers.firstValue = "*";
        headers.thirdValue = "max-age=60";
        // thirdValue's "max-age=60" is what survives, not firstValue's "*".
        assertEquals("max-age=60", roundTrip(headers, new WebResponseHeaders()).thirdValue);
    }

    @Test
    public void adBuiltInCodeWritesItsBaseInfo() throws Exception {
        AdInfo ad = new AdInfo();
        // Only the base info and its conversion URL are set; every other field keeps its default.
        ad.adBaseInfo = new AdInfo.AdBaseInfo();
        ad.adBaseInfo.convUrl = "https://ad.test/conv";

        // The AB params are written first, then the conversion url over them under the same key.
        assertEquals("https://ad.test/conv", ad.toJson().getJSONObject("").getString(""));
    }
}
