/*
 * Runs the SDK's HTTP helpers against a local MockWebServer: downloads into output streams through
 * HttpDownloader and HttpRequester, a multipart POST through HttpClientUtils, and requests that
 * fail before any bytes are sent. setUp starts the test SDK and takes a fresh loopback server for
 * each test, and tearDown shuts it down so queued responses and recorded requests do not carry
 * over. Each enqueued MockResponse answers one request, in order.
 */
package com.kwad.sdk.core.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.network.http.HttpClientUtils;
import com.kwad.sdk.core.network.http.HttpDownloader;
import com.kwad.sdk.core.network.http.HttpRequester;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {
    private MockWebServer server;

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
    public void j4_urlIsDownloadedIntoTheStream() throws Exception {
        server.enqueue(new MockResponse().setBody("package-bytes"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // The -1 limit and null listener match the first download of the next test; here the whole
        // body is copied and the method reports true.
        boolean ok = HttpDownloader.downloadUrlToStream(server.url("/p.zip").toString(), out,
                new HttpDownloader.DownloadResult(), -1, null);

        assertTrue(ok);
        assertEquals("package-bytes", out.toString("UTF-8"));
        assertEquals("/p.zip", server.takeRequest().getPath());
    }

    @Test
    public void listenerStopsTheCopyAndAPositiveLimitOnlyCounts() throws Exception {
        byte[] body = new byte[5000];
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(body)));
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(body)));
        ByteArrayOutputStream stopped = new ByteArrayOutputStream();
        ByteArrayOutputStream counted = new ByteArrayOutputStream();
        AdHttpResponseListener stopAtOnce = new AdHttpResponseListener() {
            @Override
            public void onResponseStart() {
            }

            @Override
            public boolean onReceivedData(long received, long total) {
                // Returning true from onReceivedData ends the copy at its first progress callback.
                return true;
            }

            @Override
            public void onResponseEnd() {
            }
        };

        HttpRequester.downloadUrlToStream(server.url("/a").toString(), stopped, -1, stopAtOnce);
        HttpRequester.downloadUrlToStream(server.url("/b").toString(), counted, 100, null);

        // The listener stops the copy after the first 1024 bytes of the 5000-byte body, so only
        // those reach the stream.
        assertEquals(1024, stopped.size());
        // With a limit of 100 and no listener nothing is written to the stream, although the
        // server answered with the full body.
        assertEquals(0, counted.size());
    }

    @Test
    public void multipartPostReachesTheServerButItsAnswerNeedsTheHiddenCharset() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));

        HttpResult2 result = HttpClientUtils.doPost(server.url("/up").toString(), null,
                builder -> builder.addFormDataPart("file", "a.txt", "text/plain", "hello".getBytes(StandardCharsets.UTF_8)));

        // The server answered 200, yet the result code is NETWORK_FAILURE, so the answer was not
        // turned into a success result.
        assertEquals(200, result.httpCode);
        assertEquals(NetworkError.NETWORK_FAILURE.errorCode, result.code);
        // The upload itself reached the server, as the form part's text appears in the recorded
        // request body.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("hello"));
    }

    @Test
    public void requestsWithTheHiddenHeaderNameOrMethodFailBeforeSending() {
        String url = server.url("/q").toString();

        HttpResult2 okHttpGet = HttpClientUtils.doGet(url, null);
        HttpResult2 jsonPost = HttpClientUtils.doPost(url, null, new JSONObject());
        HttpResult2 connectionGet = HttpRequester.doGet(url, Collections.emptyMap());

        // HttpClientUtils.doGet fails with IllegalArgumentException and leaves httpCode at -1, the
        // JSON post ends as NETWORK_FAILURE, and HttpRequester.doGet fails with ProtocolException.
        assertEquals(-1, okHttpGet.httpCode);
        assertTrue(okHttpGet.exception instanceof IllegalArgumentException);
        assertEquals(NetworkError.NETWORK_FAILURE.errorCode, jsonPost.code);
        assertTrue(connectionGet.exception instanceof ProtocolException);
        // A request count of zero shows that all three calls failed before reaching the server.
        assertEquals(0, server.getRequestCount());
    }
}
