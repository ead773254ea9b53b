/*
 * Shows and updates status-bar notifications for downloads by reacting to DownloadStatusListener
 * callbacks. Each callback builds a NotificationInfo, either from a live DownloadTask or from
 * DownloadParams stored in DownloadCache, and copies it into a NotificationBuilder or
 * ProgressNotificationBuilder. The resulting RemoteViews is wrapped in a Notification and queued
 * on one main-looper handler, keyed by task id. The handler drops notifications for tasks that no
 * longer exist unless told to keep them, spaces out repeated updates for the same id, and then
 * posts them. A lazily registered receiver turns cancel and dismiss broadcasts back into task
 * actions.
 */
package com.kwad.sdk.core.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.kwad.sdk.DownloadManager2;
import com.kwad.sdk.DownloadStatusListener;
import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.api.push.KsNotificationCompat;
import com.kwad.sdk.core.DownloadCache;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.ExceptionReporter;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.IconCacheService;
import com.kwad.sdk.utils.PendingIntentUtils;
import com.kwad.sdk.utils.ResourceUtils2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.StringDecoder;

/**
 * Implements the download callbacks; instance methods only build content, while posting,
 * throttling and icon caching use static state shared by every instance.
 */
public final class DownloadNotifier implements DownloadStatusListener {

    /**
     * Holds icons decoded from resources or files, keyed by resource name or absolute path. Weak
     * references let the system reclaim bitmaps, and a cleared or recycled entry is decoded again
     * on the next lookup.
     */
    private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    /**
     * Single queue for every notification post; it runs on the main looper, so each post and its
     * throttle bookkeeping happen on the main thread.
     */
    private static final Handler handler = new NotificationHandler();
    /**
     * Set on the first post and kept afterwards, so the receiver is registered only once per
     * process.
     */
    private static NotificationReceiver receiver;

    /**
     * Returns false when decoding or setIcon throws, so the caller can fall back to the
     * placeholder; the exception is logged and reported rather than rethrown.
     */
    private boolean setProgressIconFromFile(ProgressNotificationBuilder builder, File iconLocalFile) {
        try {
            builder.setIcon(loadFileBitmap(iconLocalFile));
            return true;
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Follows the same contract as the file variant but loads the named drawable; a false result
     * leaves the notification without an icon set through this path.
     */
    private boolean setProgressIconFromResource(Context context, ProgressNotificationBuilder builder,
                                                String placeholder) {
        try {
            builder.setIcon(loadResourceBitmap(context, placeholder));
            return true;
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    private boolean setBuilderIconFromFile(NotificationBuilder builder, File iconLocalFile) {
        try {
            builder.setIcon(loadFileBitmap(iconLocalFile));
            return true;
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Last resort for setBuilderInfo; a failure is logged and reported, and the notification is
     * still built without this icon.
     */
    private boolean setBuilderIconFromResource(Context context, NotificationBuilder builder,
                                               String placeholder) {
        try {
            builder.setIcon(loadResourceBitmap(context, placeholder));
            return true;
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
            ExceptionReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Registers the static receiver on the application context as not exported, listening for two
     * actions; the early return prevents a second registration.
     */
    private static void ensureReceiverRegistered() {
        if (receiver != null) {
            return;
        }
        receiver = new NotificationReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("", ""));
        filter.addAction(StringDecoder.decode("", ""));
        ContextCompat.registerReceiver(ServiceProvider.getAppContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A cache hit needs a live, unrecycled bitmap; otherwise the drawable id is resolved from the
     * name and decoded, and the new bitmap replaces the stale weak entry.
     */
    private static Bitmap loadResourceBitmap(Context context, String resName) {
        WeakReference<Bitmap> ref = bitmapCache.get(resName);
        Bitmap iconBitmap = ref != null ? ref.get() : null;
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            iconBitmap = BitmapFactory.decodeResource(ResourceUtils2.getResources(context),
                    ResourceUtils2.getDrawableId(context, resName));
            bitmapCache.put(resName, new WeakReference<Bitmap>(iconBitmap));
        }
        return iconBitmap;
    }

    /**
     * The absolute path is both the decode source and the cache key, so two File objects for the
     * same path share one bitmap. If decodeFile yields null, a reference to null is stored and the
     * next call decodes again.
     */
    private static Bitmap loadFileBitmap(File localFile) {
        String key = localFile.getAbsolutePath();
        WeakReference<Bitmap> ref = bitmapCache.get(key);
        Bitmap iconBitmap = ref != null ? ref.get() : null;
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            iconBitmap = BitmapFactory.decodeFile(key);
            bitmapCache.put(key, new WeakReference<Bitmap>(iconBitmap));
        }
        return iconBitmap;
    }

    /**
     * Public entry point that NotificationHandler calls once throttling lets a notification
     * through.
     */
    public static void postNotification(int notifyId, Notification notification) {
        showNotification(notifyId, notification);
    }

    private static void showNotification(int notifyId, Notification notification) {
        // Registering here ties receiver setup to the first notification actually shown.
        ensureReceiverRegistered();
        NotificationManager notificationManager = (NotificationManager) ServiceProvider.getAppContext()
                .getSystemService(StringDecoder.decode("", ""));
        try {
            // Notification channels exist only from Android O. The channel is created before every
            // notify, with lights, vibration, sound and badge turned off; creating an existing
            // channel id again does not add a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                mChannel.setSound(null, null);
                mChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(mChannel);
            }
            // Posting with the same id replaces the previous notification for that task, which is
            // how progress updates appear in place. The catch only logs, so a failed post is
            // dropped without reaching ExceptionReporter.
            notificationManager.notify(notifyId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
        }
    }

    /**
     * Reuses the DownloadParams object stored as the task's tag when there is one, so the three
     * assignments below also change that tag in place; otherwise fresh params are filled. Returns
     * null only for a null task.
     */
    private static DownloadParams buildParams(DownloadTask task) {
        if (task == null) {
            return null;
        }
        Object extra = task.getTag();
        DownloadParams params;
        if (extra instanceof DownloadParams) {
            params = (DownloadParams) extra;
        } else {
            params = new DownloadParams();
        }
        params.mAppSize = task.getSmallFileTotalBytes();
        params.mTaskId = task.getId();
        params.filePath = task.getTargetFilePath();
        return params;
    }

    /**
     * Fills the plain, non-progress layout. The icon falls back to the placeholder drawable when
     * there is no cached icon file, the file is missing, or loading it throws.
     */
    private void setBuilderInfo(Context context,
                                NotificationBuilder builder,
                                NotificationInfo info) {
        builder.setName(info.getName());

        File localIconFile = info.getIconFile();
        // if exist, use local icon
        boolean ok = localIconFile != null && localIconFile.exists()
                && setBuilderIconFromFile(builder, localIconFile);
        if (!ok) {
            // use placeholder
            setBuilderIconFromResource(context, builder,
                    NotificationInfo.getPlaceholder());
        }
        // This layout shows the total size; the progress layout shows the received/total text
        // instead.
        builder.setStatus(info.getStatus());
        builder.setSize(info.getTotalSizeText());
        builder.setInstallText(info.getInstallText());
    }

    /**
     * Builds the Notification and hands it to the handler instead of posting it directly. The
     * message carries requestCode as what, which is also the notification id;
     * cancelPendingIntentType as arg1, where 1 posts without throttling; and showState as arg2,
     * where 1 cancels the old notification first and 2 keeps it even when no task with that id
     * exists.
     */
    private static void showBuilderNotification(Context context, RemoteViews style, boolean showOnAllPage,
                                                boolean removable,
                                                @Nullable PendingIntent onClickPendingIntent,
                                                int requestCode, int cancelPendingIntentType, int showState) {
        KsNotificationCompat.Builder remoteBuilder =
                new KsNotificationCompat.Builder(context, StringDecoder.decode("", ""));

        // The notification is neither ongoing nor auto-cancelled, so the user can swipe it away
        // but tapping it does not dismiss it. Only the first post alerts; later updates with the
        // same id are silent.
        remoteBuilder.setContent(style)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_LOW)
                .setContentIntent(onClickPendingIntent)
                .setSmallIcon(ResourceUtils2.getDrawableId(context,
                        StringDecoder.decode("", "")));

        // Only removable notifications get a delete intent: a broadcast whose extras carry
        // requestCode, so the receiving side can find the task.
        if (removable) {
            Intent deleteIntent = new Intent(StringDecoder.decode("", ""));
            deleteIntent.putExtra(StringDecoder.decode("", ""), requestCode);
            remoteBuilder.setDeleteIntent(PendingIntentUtils.getBroadcastIntent(context, requestCode, deleteIntent));
        }

        Notification nt = remoteBuilder.build();
        // Dropping the messages already queued for this id, including delayed throttle retries,
        // leaves only the newest notification pending; otherwise a stale delayed update could
        // still be shown later.
        handler.removeMessages(requestCode);
        handler.obtainMessage(requestCode, cancelPendingIntentType, showState, nt).sendToTarget();
    }

    /**
     * Fills the progress layout. Progress is drawn against a fixed maximum of 100, which matches
     * the percentage computed in NotificationInfo.fromTask, and the pause control follows the
     * task's paused flag.
     */
    private void setProgressInfo(Context context,
                                 ProgressNotificationBuilder builder,
                                 NotificationInfo info) {
        builder.setName(info.getName());
        File localIconFile = info.getIconFile();
        // if exist, use local icon
        boolean ok = localIconFile != null && localIconFile.exists()
                && setProgressIconFromFile(builder, localIconFile);
        if (!ok) {
            // use placeholder
            setProgressIconFromResource(context, builder,
                    NotificationInfo.getPlaceholder());
        }
        builder.setStatus(info.getStatus());
        builder.setSize(info.getSizeText());
        builder.setPercentNum(info.getProgressText());
        builder.setProgress(100, info.getProgress(), false);
        builder.setControlBtnPaused(info.isPaused());
    }

    /**
     * Converts bytes to decimal megabytes before formatting: 2,500,000 bytes becomes 2.5f.
     * Dividing by 1000 twice, not 1024, means the figures differ from binary mebibytes.
     */
    @SuppressLint("DefaultLocale")
    private static String formatSizeMb(long size) {
        return String.format(StringDecoder.decode("", ""), size / 1000f / 1000f);
    }

    public static String formatSize(long size) {
        return formatSizeMb(size);
    }

    /**
     * Handles broadcasts on the two actions registered in ensureReceiverRegistered, finding the
     * task through a request code carried in the intent extras.
     */
    public static final class NotificationReceiver extends BroadcastReceiver {
        /**
         * Asks DownloadManager2 to cancel the download itself, not just the notification; does
         * nothing when no task matches.
         */
        private static void handleCancelAction(@NonNull Intent intent) {
            DownloadTask downloadTask = findTaskFromIntent(intent);
            if (downloadTask == null) {
                return;
            }
            DownloadManager2.getInstance().cancel(downloadTask.getId());
        }

        /**
         * Only flags the task. showProgressNotification and updateNotification check this flag and
         * stop posting, so a dismissed progress notification is not brought back.
         */
        private static void handleRemovedAction(@NonNull Intent intent) {
            DownloadTask downloadTask = findTaskFromIntent(intent);
            if (downloadTask == null) {
                return;
            }
            downloadTask.setNotificationRemoved(true);
        }

        @Nullable
        private static DownloadTask findTaskFromIntent(Intent intent) {
            int requestCode = intent.getExtras().getInt(StringDecoder.decode("", ""), 0);
            if (requestCode == 0) {
                return null;
            }
            DownloadTask downloadTask = DownloadManager2.getInstance().getTask(requestCode);
            return downloadTask;
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Ignores null intents and intents without extras, which also keeps findTaskFromIntent
            // from dereferencing null extras.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            String action = intent.getAction();
            if (StringDecoder.decode("", "").equals(action)) {
                handleCancelAction(intent);
            } else if (StringDecoder.decode("", "").equals(action)) {
                handleRemovedAction(intent);
            }
        }
    }

    /**
     * Consumes messages from showBuilderNotification: what is the notification id, arg1 and arg2
     * are flags, and obj is the Notification.
     */
    public static final class NotificationHandler extends Handler {
        /**
         * Records when each notification id was last posted; it is only read and written on the
         * main thread.
         */
        private final SparseArray<Long> lastNotifyTimes = new SparseArray<>();

        public NotificationHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message message) {
            // arg2 holds a single value, so stopService and keepWithoutTask can never both be
            // true.
            boolean dontSkipFrequency = message.arg1 == 1;
            boolean stopService = message.arg2 == 1;
            boolean keepWithoutTask = message.arg2 == 2;
            Long lastTime = this.lastNotifyTimes.get(message.what);
            NotificationManager notificationManager =
                    (NotificationManager) DownloadManager2.getInstance().getContext()
                            .getSystemService(StringDecoder.decode("", ""));
            if (notificationManager == null) {
                return;
            }
            // When the task is gone and the sender did not ask to keep the notification, pending
            // messages for that id are dropped and the shown notification is cancelled.
            // onDownloadStarted and onInstallStarted pass 2 so their notifications survive the
            // task's removal.
            if (DownloadManager2.getInstance().getTask(message.what) == null && !keepWithoutTask) {
                removeMessages(message.what);
                notificationManager.cancel(message.what);
                return;
            }

            // throttle updates of the same notification to one per 110 ms
            if (!dontSkipFrequency
                    && lastTime != null
                    && System.currentTimeMillis() - lastTime < 110) {
                // Re-sends a copy for the remaining time, because the current message is recycled
                // after handling. Example: a last post at 1,000 ms and a current time of 1,050 ms
                // give a delay of 1,000 + 110 - 1,050 = 60 ms. Updates inside the window are
                // deferred, not dropped, unless a newer message for the same id removes them.
                sendMessageDelayed(Message.obtain(message),
                        lastTime + 110 - System.currentTimeMillis());
                return;
            }
            // Cancelling first means the following post shows a fresh notification instead of
            // updating the existing one.
            if (stopService) {
                notificationManager.cancel(message.what);
            }
            DownloadNotifier.postNotification(message.what, (Notification) message.obj);
            // The timestamp is taken after posting, so the 110 ms window starts when the post
            // finished.
            this.lastNotifyTimes.put(message.what, System.currentTimeMillis());
        }
    }

    /**
     * Takes the params cached under apkPath, removes that entry, and also removes any entry under
     * the params' filePath. It then shows a plain notification whose tap uses the launch intent
     * for the package name. arg1 1 skips throttling, and arg2 2 keeps the notification even if the
     * task is no longer registered.
     */
    @Override
    public final void onDownloadStarted(String apkPath) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        DownloadParams p = DownloadCache.getInstance().getParams(apkPath);
        // The entry is removed before the null check, so it is consumed even when no context is
        // available.
        DownloadCache.getInstance().removeParams(apkPath);
        if (context == null || p == null) {
            return;
        }
        DownloadCache.getInstance().removeParams(p.filePath);
        NotificationInfo info = NotificationInfo.ofParams(
                p,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        NotificationBuilder builder = NotificationBuilder.create(context);
        if (builder == null) {
            return;
        }
        setBuilderInfo(context, builder, info);
        showBuilderNotification(
                context,
                builder.build(),
                false,
                false,
                PendingIntentUtils.getLaunchIntent(context, p.mPkgname, p.mTaskId),
                p.mTaskId,
                1,
                2);
    }


    /**
     * Cancels right away through NotificationManager without going through the handler; messages
     * already queued for this id are left in place.
     */
    @Override
    public final void cancelNotification(int id) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(StringDecoder.decode("", ""));
        notificationManager.cancel(id);
    }

    /**
     * Takes the params cached under the APK's absolute path, marks the ad template's installFrom,
     * then shows a plain notification whose tap opens the install intent. It uses the same handler
     * flags as onDownloadStarted.
     */
    @Override
    public final void onInstallStarted(File filePath) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null) {
            return;
        }
        DownloadParams p =
                DownloadCache.getInstance().getParams(filePath.getAbsolutePath());
        DownloadCache.getInstance().removeParams(filePath.getAbsolutePath());
        if (p == null) {
            return;
        }
        AdTemplate adTemplate = DownloadCache.getInstance().getAdTemplate(p.mDownloadid);
        if (null != adTemplate) {
            adTemplate.installFrom = StringDecoder.decode("", "");
        }
        NotificationInfo info = NotificationInfo.ofParams(
                p,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        NotificationBuilder builder = NotificationBuilder.create(context);
        if (builder == null) {
            return;
        }
        setBuilderInfo(context, builder, info);

        showBuilderNotification(
                context,
                builder.build(),
                false,
                false,
                PendingIntentUtils.getInstallIntent(context, filePath, p.mTaskId, p.requestInstallPermission),
                p.mTaskId,
                1,
                2);
    }

    /**
     * Warms the icon cache so later notifications for this task can use the real app icon. It
     * fetches only when the tag is DownloadParams with a non-empty icon URL and no cached file
     * exists yet.
     */
    @Override
    public final void prefetchAppIcon(DownloadTask downloadTask) {
        Object extra = downloadTask.getTag();
        if (extra instanceof DownloadParams) {
            DownloadParams params = (DownloadParams) extra;
            String iconUrl = params.mAppIcon;
            if (!TextUtils.isEmpty(iconUrl)) {
                File cachedIcon = ServiceProvider.get(IconCacheService.class).getCachedFile(iconUrl);
                if (cachedIcon == null || !cachedIcon.exists()) {
                    ServiceProvider.get(IconCacheService.class).fetch(true, iconUrl, "", "");
                }
            }
        }
    }

    /**
     * Posts the progress layout with a delete intent, so swiping it away reaches the receiver.
     * arg1 1 skips throttling, and for a completed task arg2 1 cancels the old notification before
     * reposting.
     */
    @Override
    public final void showProgressNotification(DownloadTask downloadTask) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null) {
            return;
        }
        if (downloadTask.isNotificationRemoved()) { // 通知栏已经关闭
            return;
        }
        String statusArg1;
        String statusArg2;
        // True only when both the received and total byte counts are above zero; this branch
        // selects the decoder arguments for the status text.
        boolean small = downloadTask.getSmallFileSoFarBytes() > 0
                && downloadTask.getSmallFileTotalBytes() > 0;
        if (small) {
            statusArg1 = "";
            statusArg2 = "";
        } else {
            statusArg1 = "";
            statusArg2 = "";
        }
        NotificationInfo info = NotificationInfo.ofTask(
                downloadTask,
                StringDecoder.decode(statusArg1, statusArg2),
                null);
        ProgressNotificationBuilder builder = ProgressNotificationBuilder.create(
                context, downloadTask.getId(),
                downloadTask.downloadEnablePause);
        if (builder == null) {
            return;
        }
        setProgressInfo(context, builder, info);
        showBuilderNotification(
                context,
                builder.build(),
                false,
                true,
                null,
                downloadTask.getId(),
                1,
                downloadTask.isCompleted() ? 1 : 0);
    }

    /**
     * Shows a plain notification whose tap opens the install intent for the downloaded file. arg2
     * 1 cancels the progress notification with the same id before this one replaces it.
     */
    @Override
    public final void onDownloadCompleted(DownloadTask task) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null) {
            return;
        }
        DownloadParams params = buildParams(task);
        if (params == null) {
            return;
        }

        NotificationBuilder builder = NotificationBuilder.create(context);
        if (builder == null) {
            return;
        }
        setBuilderInfo(
                context,
                builder,
                NotificationInfo.ofTask(task,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")));

        // The params are cached under both the target file path and the package name;
        // onInstallStarted later looks them up by the APK's absolute path.
        DownloadCache.getInstance().putParams(task.getTargetFilePath(), params);
        DownloadCache.getInstance().putParams(params.mPkgname, params);
        PendingIntent pendingIntent = PendingIntentUtils.getInstallIntent(
                context, new File(task.getTargetFilePath()), params.mTaskId, params.requestInstallPermission);
        showBuilderNotification(context, builder.build(),
                false, false,
                pendingIntent, task.getId(),
                1, 1);
    }

    /**
     * Does the same progress post as showProgressNotification, but arg1 comes from isCanceled:
     * canceled updates bypass the 110 ms throttle, while every other update is throttled.
     */
    @Override
    public final void updateNotification(DownloadTask downloadTask, boolean isCanceled) {
        Context context = ServiceProvider.get(ContextService.class).getContext();
        if (context == null) {
            return;
        }
        if (downloadTask.isNotificationRemoved()) { // 通知栏已经关闭
            return;
        }

        ProgressNotificationBuilder builder = ProgressNotificationBuilder.create(
                context, downloadTask.getId(),
                downloadTask.downloadEnablePause);
        if (builder == null) {
            return;
        }
        setProgressInfo(context, builder,
                NotificationInfo.ofTask(
                        downloadTask,
                        StringDecoder.decode("", ""),
                        null));
        showBuilderNotification(
                context, builder.build(),
                false, true, null,
                downloadTask.getId(),
                isCanceled ? 1 : 0,
                downloadTask.isCompleted() ? 1 : 0);
    }

    /**
     * Holds the text, progress and icon for one notification. fromTask sets progress, the
     * received/total size text and the paused state from a live task. fromParams sets only name,
     * icon and total size from cached params, leaving sizeText null and progress 0.
     */
    public static final class NotificationInfo {
        /**
         * Drawable name that setBuilderInfo and setProgressInfo use when no cached icon file is
         * available.
         */
        private static String placeholder = StringDecoder.decode("", "");
        private String status;
        private String name;
        private String totalSizeText;
        private String sizeText;
        private String installText;
        private int progress;
        private File iconFile = null;
        private boolean paused = false;

        private NotificationInfo() {
        }

        /**
         * Name and icon come only from a DownloadParams tag; without one the name stays null and
         * getName returns an empty string.
         */
        private static NotificationInfo fromTask(
                DownloadTask task, String status, String installText) {
            NotificationInfo info;
            info = new NotificationInfo();

            Object extra = task.getTag();
            if (extra instanceof DownloadParams) {
                DownloadParams params = (DownloadParams) extra;
                String iconUrl = params.mAppIcon;
                File cachedIcon = ServiceProvider.get(IconCacheService.class).getCachedFile(iconUrl);
                if (cachedIcon != null && cachedIcon.exists()) {
                    info.iconFile = cachedIcon;
                }
                info.name = params.mAppName;
            }

            info.paused = task.isPaused();
            info.status = status;
            info.installText = installText;

            info.sizeText = DownloadNotifier.formatSize(task.getSmallFileSoFarBytes())
                    + StringDecoder.decode("", "")
                    + DownloadNotifier.formatSize(task.getSmallFileTotalBytes());
            info.totalSizeText = DownloadNotifier.formatSize(task.getSmallFileTotalBytes());
            // Percentage of bytes received, truncated: 2,500,000 of 10,000,000 gives 25. Because
            // this is float math, a zero total gives NaN (cast to 0) when nothing was received,
            // and infinity (cast to Integer.MAX_VALUE) otherwise.
            info.progress = (int) ((task.getSmallFileSoFarBytes() * 100f)
                    / task.getSmallFileTotalBytes());
            return info;
        }

        public static NotificationInfo ofTask(
                DownloadTask task, String status, String installText) {
            return fromTask(task, status, installText);
        }

        public static NotificationInfo ofParams(
                DownloadParams params, String status, String installText) {
            return fromParams(params, status, installText);
        }

        private static NotificationInfo fromParams(
                DownloadParams params, String status, String installText) {
            NotificationInfo info = new NotificationInfo();
            info.name = params.mAppName;
            // An empty icon URL skips the cache lookup, leaving iconFile null so the placeholder
            // is used.
            if (!TextUtils.isEmpty(params.mAppIcon)) {
                File cachedIcon = ServiceProvider.get(IconCacheService.class).getCachedFile(params.mAppIcon);
                if (cachedIcon != null && cachedIcon.exists()) {
                    info.iconFile = cachedIcon;
                }
            }
            info.status = status;
            info.totalSizeText = DownloadNotifier.formatSize(params.mAppSize);
            info.installText = installText;
            return info;
        }

        public static String getPlaceholder() {
            return placeholder;
        }

        public final String getSizeText() {
            return this.sizeText;
        }

        public final String getTotalSizeText() {
            return this.totalSizeText;
        }

        public final String getStatus() {
            return this.status;
        }

        public final File getIconFile() {
            return this.iconFile;
        }

        /**
         * Puts the integer progress between two decoded affixes; setProgressInfo passes the result
         * to setPercentNum.
         */
        public final String getProgressText() {
            return new StringBuilder(StringDecoder.decode("", "")).append(this.progress).append(StringDecoder.decode("", "")).toString();
        }

        public final String getInstallText() {
            return this.installText;
        }

        /**
         * Never returns null, so the builders get an empty name when the task had no
         * DownloadParams tag.
         */
        public final String getName() {
            return this.name == null ? "" : this.name;
        }

        public final int getProgress() {
            return this.progress;
        }

        public final boolean isPaused() {
            return this.paused;
        }
    }

}
