/*
 * Checks SdkConfigManager's getters against values put straight into SdkConfigs items. Each test
 * first feeds an item through readFromJson, using JSON under the key that item reads, and then
 * reads it back through the manager's getters. The host allow list, the registry loaded from
 * server JSON and the cached SdkConfigData parse are checked the same way.
 */
package com.kwad.sdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.response.model.SdkConfigData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KwadConfigJobsTest {
    @Before
    public void setUp() {
        // Runs before every test, so the services are registered and the config is loaded before
        // any item is set.
        KwadTestSdk.start();
    }

    @Test
    public void j1_configManagerServesTheServerValueOfAnItem() throws Exception {
        SdkConfigs.countT.readFromJson(new JSONObject("{\"\":3}"));

        assertTrue(SdkConfigManager.isLoaded());
        assertNotNull(SdkConfigManager.getConfigData());
        // The 3 from the JSON comes back unchanged, and because it is above zero the positive
        // check holds.
        assertEquals(3, SdkConfigManager.getIntConfig(SdkConfigs.countT));
        assertTrue(SdkConfigManager.isIntConfigPositive(SdkConfigs.countT));
    }

    @Test
    public void j2_hostOfTheAllowListAndItsSubdomainsAreTrusted() throws Exception {
        SdkConfigs.allowList.readFromJson(new JSONObject("{\"\":[\"example.com\"]}"));

        // Matches the exact host and any subdomain, ignoring case.
        assertTrue(UrlHostMatcher.matchesHostList("https://example.com/page"));
        assertTrue(UrlHostMatcher.matchesHostList("https://cdn.EXAMPLE.com/a.js"));
        // "notexample.com" ends in the listed name without a dot before it, and
        // "example.com.evil.net" only starts with it, so neither matches. Text that is not a URL
        // does not match.
        assertFalse(UrlHostMatcher.matchesHostList("https://notexample.com/"));
        assertFalse(UrlHostMatcher.matchesHostList("https://example.com.evil.net/"));
        assertFalse(UrlHostMatcher.matchesHostList("not a url"));
    }

    @Test
    public void itemsWithHiddenBlankKeysAreNotRegisteredSoServerJsonCannotReachThem() throws Exception {
        SdkConfigs.batchSize.readFromJson(new JSONObject("{\"\":4}"));

        // The registry has no item under this key, so the 9 reaches no item and batchSize keeps
        // its 4.
        ConfigRegistry.loadFromJson(new JSONObject("{\"\":9}"));

        assertFalse(ConfigRegistry.itemsByKey.containsKey(""));
        assertEquals(4, SdkConfigManager.getBatchSize());
    }

    @Test
    public void pushIntervalIsNotThePushMode() throws Exception {
        SdkConfigs.pushMode.readFromJson(new JSONObject("{\"\":2}"));
        SdkConfigs.pushInterval.readFromJson(new JSONObject("{\"\":30}"));

        // Mode 2 counts as always on, and the interval is read from its own item: 30 stays 30.
        assertTrue(SdkConfigManager.isPushAlwaysOn());
        assertEquals(30, SdkConfigManager.getPushInterval());
    }

    @Test
    public void ratioOutsideZeroToOneFallsBackToPointThree() throws Exception {
        SdkConfigs.ratio.readFromJson(new JSONObject("{\"\":0.5}"));
        // 0.5 lies between zero and one and is kept; 1.5 lies outside and gives the fallback 0.3.
        assertEquals(0.5f, SdkConfigManager.getValidRatio(), 0f);

        SdkConfigs.ratio.readFromJson(new JSONObject("{\"\":1.5}"));
        assertEquals(0.3f, SdkConfigManager.getValidRatio(), 0f);
    }

    @Test
    public void cachedConfigJsonGivesThePreloadScenes() throws Exception {
        SdkConfigData data = new SdkConfigData();

        // One preload scene holding one apk entry with a package URL. The threshold is absent from
        // the JSON, so it keeps its default of 200.
        data.parseJson(new JSONObject("{\"\":[{\"\":[{\"\":\"https://cdn.test/p.zip\"}]}]}"));

        assertEquals(200, data.goodIdcThresholdMs);
        assertEquals(1, data.h5PreloadConfigs.size());
        assertEquals("https://cdn.test/p.zip", data.h5PreloadConfigs.get(0).apkInfos.get(0).packageUrl);
    }
}
