/*
 * Tests the SDK's download side: opening deep links, the download notification and its cancel
 * broadcast, the install intent, fetching the app icon, and restarting a broken download.
 * Hand-made loopback servers and a MockWebServer supply the bytes. download waits on a queue
 * filled by the downloader's listener, and serve writes raw HTTP so a response can be cut short.
 */
package com.kwad.sdk.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;


import com.kwad.framework.filedownloader.BaseDownloadTask;
import com.kwad.framework.filedownloader.FileDownloadSampleListener;
import com.kwad.framework.filedownloader.FileDownloader;
import com.kwad.sdk.DownloadManager2;
import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.download.deeplink.DeepLinkOpener;
import com.kwad.sdk.core.download.notification.DownloadNotifier;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.IconCacheService;
import com.kwad.sdk.utils.PendingIntentUtils;

import com.quaronia.finevideo.ProviderFolders;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.AdSdkInitializer;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    @Rule
    public final ProviderFolders providerFolders = new ProviderFolders();

    @Test
    public void j12_deeplinkOpensTheAppThatHandlesIt() {
        Context context = KwadTestSdk.start();
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("shop://item/42");
        // The SDK's intent carries its hidden action.
        Intent handled = new Intent(StringDecoder.decode("", "")).setData(uri);
        ResolveInfo shopApp = new ResolveInfo();
        shopApp.activityInfo = new ActivityInfo();
        shopApp.activityInfo.packageName = "com.shop";
        shopApp.activityInfo.name = "com.shop.ItemActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(handled, shopApp);

        // Returns 1 when an app was started, and 0 when no app handles the scheme or the URL is
        // empty.
        assertEquals(1, DeepLinkOpener.launchDeepLink(context, "shop://item/42"));
        assertEquals(uri, shadowOf(app).getNextStartedActivity().getData());
        assertEquals(0, DeepLinkOpener.launchDeepLink(context, "none://item/42"));
        assertEquals(0, DeepLinkOpener.launchDeepLink(context, ""));
    }

    @Test
    public void j13_notificationCancelActionCancelsTheDownloadAndProgressIsShownInPercent() throws Exception {
        Context context = KwadTestSdk.start();
        // A stub icon service: no cached file and a fetch that does nothing, so the notification
        // has no icon.
        ServiceProvider.put(IconCacheService.class, new IconCacheService() {
            @Override
            public File getCachedFile(String url) {
                return null;
            }

            @Override
            public void fetch(boolean highPriority, String url, String width, String height) {
            }
        });
        File apk = new File(context.getCacheDir(), "app.apk");
        assertTrue(apk.createNewFile());
        DownloadParams params = new DownloadParams();
        params.mAppName = "Shop";
        DownloadTask task = new DownloadTask(7, apk.getPath(), params);
        // 250 of 1000 bytes, which the notification info shows as 25 percent.
        task.updateProgress(250, 1000);
        DownloadManager2.getInstance().addTask(task);

        DownloadNotifier.NotificationInfo info = DownloadNotifier.NotificationInfo.ofTask(task, "", null);
        // The progress notification's layout name is hidden, so no notification is posted.
        new DownloadNotifier().showProgressNotification(task);
        // The cancel button's broadcast: the hidden action and the task id under the hidden key.
        Intent cancel = new Intent(StringDecoder.decode("", "")).putExtra(StringDecoder.decode("", ""), 7);
        // The cancel broadcast for task 7 takes the task out of DownloadManager2 and deletes its
        // apk.
        new DownloadNotifier.NotificationReceiver().onReceive(context, cancel);

        assertEquals(25, info.getProgress());
        assertEquals("Shop", info.getName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertNull(DownloadManager2.getInstance().getTask(7));
        assertFalse(apk.exists());
    }

    @Test
    public void installIntentHandsTheInstallerTheApkAsAContentUri() throws Exception {
        Context context = KwadTestSdk.start();
        File apk = new File(context.getCacheDir(), "shop.apk");
        assertTrue(apk.createNewFile());

        // The shadow gives back the intent stored in the PendingIntent. Its data must be a content
        // URI whose authority is the app's package name.
        Intent install = shadowOf(PendingIntentUtils.getInstallIntent(context, apk, 9, false)).getSavedIntent();

        assertEquals("content", install.getData().getScheme());
        assertEquals(context.getPackageName(), install.getData().getAuthority());
    }

    @Test
    public void j14_downloadNotificationShowsTheAppIconFetchedIntoTheSdksDiskCache() throws Exception {
        AdSdkInitializer.init(RuntimeEnvironment.getApplication());
        MockWebServer server = KwadTestSdk.loopbackServer();
        server.enqueue(new MockResponse().setBody("icon-bytes"));
        DownloadParams params = new DownloadParams();
        params.mAppIcon = server.url("/icon.png").toString();
        DownloadTask task = new DownloadTask(8, "shop.apk", params);

        new DownloadNotifier().prefetchAppIcon(task);
        // The icon is fetched in the background, so await polls until the notification info finds
        // a file for it.
        KwadTestSdk.await(() -> DownloadNotifier.NotificationInfo.ofTask(task, "", null).getIconFile() != null);

        File icon = DownloadNotifier.NotificationInfo.ofTask(task, "", null).getIconFile();
        assertEquals("icon-bytes", new String(Files.readAllBytes(icon.toPath()), StandardCharsets.UTF_8));
        server.shutdown();
    }

    @Test
    public void aDownloadBrokenOffMidwayIsFetchedWholeWhenStartedAgain() throws Exception {
        final byte[] whole = new byte[20000];
        // Seed 3 gives the same 20000 bytes on every run.
        new java.util.Random(3).nextBytes(whole);
        // The serving thread answers two connections in turn: the first is cut off after 5000
        // bytes and the second sends everything.
        final ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serve(server, whole, 5000);
                    serve(server, whole, whole.length);
                } catch (IOException ignored) {
                }
            }
        });
        // A daemon thread, so an accept still waiting cannot keep the JVM alive.
        serving.setDaemon(true);
        serving.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/package.zip";
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "package.zip");
        try {
            // The first attempt ends in error and the second completes. The server ignores any
            // Range header and always sends the whole body from byte 0, so the file matches only
            // if the 5000 bytes left by the first attempt are not kept in front of it.
            assertEquals("error", download(url, target));
            assertEquals("completed", download(url, target));
            assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
        } finally {
            server.close();
        }
    }

    // Starts the download of url into target (not forced) and waits for its outcome.
    private static String download(String url, File target) throws InterruptedException {
        // The listener is called on the downloader's threads. poll returns null after five seconds
        // without a callback, which fails the caller's assertEquals.
        final BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        FileDownloader.create(url).setPath(target.getPath()).setListener(new FileDownloadSampleListener() {
            @Override
            public void completed(BaseDownloadTask task) {
                outcome.add("completed");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                outcome.add("error");
            }
        }).start();
        return outcome.poll(5, TimeUnit.SECONDS);
    }

    // Answers one request with the whole body's length and its first sent bytes; a short answer ends in a reset.
    private static void serve(ServerSocket server, byte[] body, int sent) throws IOException {
        try (Socket socket = server.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            String line;
            // Reads header lines up to the blank line; the request is otherwise ignored.
            while ((line = request.readLine()) != null && !line.isEmpty()) {
            }
            OutputStream out = socket.getOutputStream();
            // Content-Length always gives the full length, so sending 5000 of 20000 bytes leaves
            // the client short of body.
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body, 0, sent);
            out.flush();
            if (sent < body.length) {
                // A zero linger makes close reset the connection instead of ending it normally, so
                // the client fails at once rather than waiting for more bytes.
                socket.setSoLinger(true, 0);
            }
        }
    }
}
