/*
 * Checks DiskCacheManager against a loopback MockWebServer. cacheUrl downloads a URL and stores
 * it, getFile finds the stored file by the same URL, and remove and delete take entries out again.
 * The server answers requests in the order its responses were queued.
 */
package com.kwad.sdk.core.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.network.http.HttpDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheJobsTest {
    @Test
    public void j11_urlIsCachedOnDiskFoundByItsUrlAndRemoved() throws Exception {
        KwadTestSdk.start();
        MockWebServer server = KwadTestSdk.loopbackServer();
        // The first request gets the body and the second a 404, which matches the order of the
        // cacheUrl calls below.
        server.enqueue(new MockResponse().setBody("image-bytes"));
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/cover.jpg").toString();
        String missing = server.url("/missing.jpg").toString();
        DiskCacheManager cache = DiskCacheManager.getInstance();

        assertTrue(cache.cacheUrl(url, new HttpDownloader.DownloadResult()));
        File file = cache.getFile(url);
        assertEquals("image-bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        HttpDownloader.DownloadResult failed = new HttpDownloader.DownloadResult();
        // A failed download returns false, puts a message naming the path into the passed result
        // and stores nothing.
        assertFalse(cache.cacheUrl(missing, failed));
        assertTrue(failed.msg.contains("missing.jpg"));
        assertNull(cache.getFile(missing));

        // remove reports true for a stored URL, and after it the URL no longer has a file.
        assertTrue(cache.remove(url));
        assertNull(cache.getFile(url));
        server.shutdown();
    }

    @Test
    public void cacheStillWorksAfterItWasDeleted() throws Exception {
        KwadTestSdk.start();
        MockWebServer server = KwadTestSdk.loopbackServer();
        server.enqueue(new MockResponse().setBody("old-bytes"));
        server.enqueue(new MockResponse().setBody("new-bytes"));
        String url = server.url("/poster.jpg").toString();
        DiskCacheManager cache = DiskCacheManager.getInstance();
        assertTrue(cache.cacheUrl(url, new HttpDownloader.DownloadResult()));

        // After the whole cache is deleted the manager still accepts new entries. The second body,
        // "new-bytes", shows the URL was fetched again rather than found on disk.
        cache.delete();

        assertNull(cache.getFile(url));
        assertTrue(cache.cacheUrl(url, new HttpDownloader.DownloadResult()));
        assertEquals("new-bytes", new String(Files.readAllBytes(cache.getFile(url).toPath()), StandardCharsets.UTF_8));
        server.shutdown();
    }
}
