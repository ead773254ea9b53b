/*
 * Calls web-bridge handlers directly, without a WebView. Each handler gets a JSON string and the
 * shared callback, and the test reads back what the callback stored in answer. setUp starts the
 * test SDK and a loopback server before each test, and tearDown shuts the server down. The
 * card-data handler answers only after an HTTP round trip, so those checks poll, while the
 * device-info answer and the parse failures are read right after the call.
 */
package com.kwad.sdk.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.c.c;
import com.kwad.sdk.core.webview.c.d;
import com.kwad.sdk.core.webview.d.a_2;
import com.kwad.sdk.core.webview.d.b_2;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest {
    private MockWebServer server;
    /**
     * Holds the latest answer; getAndSet(null) clears it between calls so that each await waits
     * for a fresh one.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    // Keeps what the bridge answers: the result model, or "error code: message".
    private final c callback = new c() {
        @Override
        public void a(JsonModel result) {
            answer.set(result);
        }

        @Override
        public void onError(int code, String msg) {
            answer.set(code + ": " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        KwadTestSdk.start();
        server = KwadTestSdk.loopbackServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void j5_deviceInfoCallIsAnsweredWithTheDeviceFields() {
        // An empty parameter string is enough here, and the answer is already set when the call
        // returns.
        new a_2().a("", callback);

        a_2.a info = (a_2.a) answer.get();
        assertEquals(3035303, info.VT);
        assertEquals("test-app", info.appName);
        assertEquals("app-1", info.appId);
        assertEquals(Build.MODEL, info.model);
        assertEquals(Build.VERSION.SDK_INT, info.Wc);
        // Wf and Wg are only checked to be positive, not against fixed values.
        assertTrue(info.Wf > 0 && info.Wg > 0);
    }

    @Test
    public void j6_cardDataRequestIsFetchedByTheNativeSide() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"items\":[1,2]}"));

        // The request's url, method and params are all read from the hidden key "".
        new b_2().a("{\"\":\"" + server.url("/card") + "\"}", callback);

        KwadTestSdk.await(() -> answer.get() != null);
        assertEquals("{\"items\":[1,2]}", ((WebCardGetDataResponse) answer.get()).data);
        // The params name no method, and the request still goes out as GET.
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void failedCardRequestsAnswerAnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));

        new b_2().a("not json", callback);
        // Unparseable input fails at once with code -1 and an empty message, without any request.
        assertEquals("-1: ", answer.getAndSet(null));

        new b_2().a("{\"\":\"" + server.url("/gone") + "\"}", callback);
        KwadTestSdk.await(() -> answer.get() != null);
        // A 404 is passed on as the error code, with the response body as the message.
        assertEquals("404: missing", answer.getAndSet(null));

        // An empty JSON object given to d also fails synchronously with -1 and an empty message.
        new d().a("{}", callback);
        assertEquals("-1: ", answer.get());
    }
}
