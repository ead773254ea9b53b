/*
 * Drives ClientWebViewClient's callbacks directly with a null WebView, checking what reaches its
 * PageStateListener and how the timeout flag changes shouldOverrideUrlLoading, then checks
 * H5LoadReporter's per-load cache of JSON records. Configs are built from the test context with
 * chained setters, and each setClientConfig call replaces the previous config.
 */
package com.kwad.sdk.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.RecordingLogAppender;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.webview.client.ClientWebViewClient;
import com.kwad.sdk.core.webview.offline.H5LoadReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LandingPageJobsTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback appends a string to events, errors with their code and failing URL, so one
     * list shows callbacks in the order they ran.
     */
    private final KsAdWebView.PageStateListener pageListener = new KsAdWebView.PageStateListener() {
        @Override
        public void onPageStart() {
            events.add("start");
        }

        @Override
        public void onPageFinished() {
            events.add("finished");
        }

        @Override
        public void onReceivedHttpError(int errorCode, String description, String failingUrl) {
            events.add("error " + errorCode + " " + failingUrl);
        }
    };

    @Test
    public void j9_landingPageLoadsItsUrlsAndTellsThePageListener() {
        Context context = KwadTestSdk.start();
        ClientWebViewClient client = new ClientWebViewClient();
        client.setClientConfig(new ClientWebViewClient.ClientConfig(context).setPageListener(pageListener));

        // With no timeout switch set, shouldOverrideUrlLoading returns false, letting the WebView
        // load the URL itself.
        boolean overridden = client.shouldOverrideUrlLoading(null, "https://advertiser.test/landing");
        client.onPageStarted(null, "https://advertiser.test/landing", null);
        client.onPageFinished(null, "https://advertiser.test/landing");
        // The four-argument onReceivedError reaches onReceivedHttpError with the same code and
        // URL.
        client.onReceivedError(null, -2, "host lookup", "https://advertiser.test/landing");

        assertFalse(overridden);
        assertEquals(List.of("start", "finished", "error -2 https://advertiser.test/landing"), events);
    }

    @Test
    public void timeoutSwitchIsTakenAsGivenAndAnExpiredLoadBlocksNavigation() {
        Context context = KwadTestSdk.start();
        ClientWebViewClient client = new ClientWebViewClient();

        client.setClientConfig(new ClientWebViewClient.ClientConfig(context).enableTimeout(false));
        // enableTimeout(false) is taken as given: navigation is still allowed.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://advertiser.test/a"));

        client.setClientConfig(new ClientWebViewClient.ClientConfig(context).enableTimeout(true));
        // With the timeout enabled on a fresh config, the same URL is blocked by a true return.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://advertiser.test/a"));
        // enableForceLoad(false) leaves isForceLoad false.
        assertFalse(new ClientWebViewClient.ClientConfig(context).enableForceLoad(false).isForceLoad());
    }

    @Test
    public void j10_loadStepsAreCollectedAndTheJsResultReportsThem() {
        KwadTestSdk.start();
        RecordingLogAppender log = new RecordingLogAppender();
        SdkLogger.init(true);
        // The appender lets the test count the info line written when the JS result is reported.
        SdkLogger.addAppender(log);

        // recordFirstLoad opens a JSON record for load-1 in jsonCache, and putExtraValue adds the
        // page key to that record.
        H5LoadReporter.recordFirstLoad("load-1");
        H5LoadReporter.putExtraValue("load-1", "page");
        assertTrue(H5LoadReporter.jsonCache.get("load-1").has("page"));

        // The JS "load finished" message; its state and extra data share the hidden key "", so only a
        // failure (state 0 with an empty extra object) can be told.
        H5LoadReporter.reportJsResult("https://advertiser.test/landing", "load-1", "", "{\"\":\"{}\"}");

        // Reporting the JS result removes the load's record from the cache and writes one info log
        // line.
        assertFalse(H5LoadReporter.jsonCache.containsKey("load-1"));
        assertEquals(1, log.info.size());
    }
}
