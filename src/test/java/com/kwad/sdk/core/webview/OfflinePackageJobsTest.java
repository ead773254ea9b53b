/*
 * Checks, under Robolectric, that an offline web package named in the SDK config is fetched from a
 * loopback server, unzipped into the app's files directory and then consulted when the WebView
 * client intercepts a request. The test sets two config switches and the config data on shared
 * singletons, then calls PreloadManager.init and polls until the unpacked page and at least two
 * info log lines appear. The server that the test creates is shut down by tearDown, so each test
 * here must assign it.
 */
package com.kwad.sdk.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.RecordingLogAppender;
import com.kwad.sdk.core.config.SdkConfigManager;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.webview.cache.PreloadManager;
import com.kwad.sdk.core.webview.client.HybridWebViewClient;
import com.kwad.sdk.hybrid.model.ApkInfo;
import com.kwad.sdk.hybrid.model.SceneInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageJobsTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // Frees the loopback server after each test so the next test can start its own.
        server.shutdown();
    }

    @Test
    public void j7_j8_configuredPackageIsDownloadedUnpackedAndLookedUpForTheWebView() throws Exception {
        Context context = KwadTestSdk.start();
        RecordingLogAppender log = new RecordingLogAppender();
        SdkLogger.init(true);
        SdkLogger.addAppender(log);
        server = KwadTestSdk.loopbackServer();
        // The zip is the only queued response, and the request-count check further down relies on
        // this download being the only request made.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zipOf("index.html", "<html>offline</html>"))));
        // Both switches are read from JSON under the hidden key with the value 1, and they are set
        // before PreloadManager.init is called.
        SdkConfigs.countT.readFromJson(new JSONObject("{\"\":1}"));
        SdkConfigs.adCacheFlag.readFromJson(new JSONObject("{\"\":1}"));
        ApkInfo apk = new ApkInfo();
        apk.packageUrl = server.url("/pkg.zip").toString();
        apk.packageName = "pkg";
        // The download target is in the cache directory, which is separate from filesDir, where
        // the unpacked page is expected.
        apk.filePath = new File(context.getCacheDir(), "pkg.zip").getPath();
        apk.packageType = 1;
        apk.loadType = 1;
        apk.isPreload = true;
        SceneInfo scene = new SceneInfo();
        scene.sceneId = "scene-1";
        scene.apkInfos = Collections.singletonList(apk);
        SdkConfigData config = new SdkConfigData();
        config.h5PreloadConfigs = Collections.singletonList(scene);
        SdkConfigManager.setConfigData(config);

        // The preload runs asynchronously, so the checks that follow poll for the result instead
        // of asserting straight away.
        PreloadManager.getInstance().init(context);

        // The package's hidden directory name is "", so it is unpacked right under filesDir.
        File page = new File(context.getFilesDir(), "pkg/index.html");
        // Downloading (state 1) and installing (state 4) are each reported.
        KwadTestSdk.await(() -> page.exists() && log.info.size() >= 2);
        // The bytes are decoded as UTF-8 to match how zipOf encoded the entry.
        assertEquals("<html>offline</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));

        // A page resource is looked up in the installed package, but the package manifest's name is
        // hidden, so nothing is served from it and the WebView loads from the network.
        HybridWebViewClient client = new HybridWebViewClient();
        assertNull(client.shouldInterceptRequest(null, "https://h5.test/index.html"));
        // The count is still one, so the intercept lookup did not fetch anything further from the
        // server.
        assertEquals(1, server.getRequestCount());
        // A url naming its scene is cut at a hidden separator, which fails.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> client.shouldInterceptRequest(null, "https://h5.test/index.html?=scene-1"));
    }

    /**
     * Builds an in-memory zip with one entry; closing the stream in try-with-resources writes the
     * archive's end records before toByteArray reads the bytes, and without that the archive would
     * be incomplete.
     */
    private static byte[] zipOf(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
