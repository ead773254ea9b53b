/*
 * Builds and posts notifications through one lazily fetched NotificationManager: a custom-layout
 * progress notification that is shown, updated and then reposted as a finished entry, plus generic
 * title-and-text notifications. API 26 and later create a channel before posting, while older
 * versions fill legacy Notification fields or use NotificationCompat. Every notify is followed by
 * PushAutoTrackHelper.onNotify with the same manager, id and notification. updateDownloadProgress
 * and showDownloadStart edit the notification stored by showCustomNotification, so that method
 * runs first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.quaronia.finevideo.AppContext;
import com.quaronia.finevideo.module.splash.SplashActivity;
import com.bralerel.effect.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationHelper extends ContextWrapper {
    /**
     * CHANNEL_ID serves showNotification's default channel; CHANNEL_ID_ALT and CHANNEL_NAME serve
     * the custom progress notification's channel.
     */
    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    public static final String CHANNEL_ID_ALT = StringDecoder.decode("", "");
    public static final String CHANNEL_NAME = StringDecoder.decode("", "");
    public static final int DOWNLOAD_DONE_ID = 1001;
    /**
     * The methods here pass 1000 and 1001 as literals that match these two ids.
     */
    public static final int PROGRESS_NOTIFICATION_ID = 1000;
    public NotificationManager notificationManager;
    /**
     * Created by showCustomNotification, then edited and reposted by the two synchronized progress
     * methods.
     */
    public Notification notification;
    /**
     * Created lazily by showDownloadStart and reused on later calls unless replaced through
     * setPendingIntent.
     */
    public PendingIntent pendingIntent;

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    public static void launchSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // From API 26 the intent carries one extra with the package name; earlier versions set
        // their own action and also add the app's uid.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), context.getPackageName());
        } else {
            intent.setAction(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), context.getPackageName());
            intent.putExtra(StringDecoder.decode("", ""), context.getApplicationInfo().uid);
        }
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public NotificationHelper(Context base) {
        super(base);
    }

    public final NotificationManager getNotificationManager() {
        // Fetched on first use and cached in the field for every later call.
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        }
        return this.notificationManager;
    }

    public void showCustomNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel has lights, vibration and sound turned off and is created again on every
            // call, before the notification that uses it is built.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_ALT, CHANNEL_NAME, 4);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_ALT);
            RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.layout_notification);
            builder.setCustomContentView(remoteView);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setGroupAlertBehavior(1);
            // Kept in the field so later methods can edit this same notification's views.
            this.notification = builder.build();
            NotificationManager notificationManager = getNotificationManager();
            Notification notification = this.notification;
            notificationManager.notify(1000, notification);
            PushAutoTrackHelper.onNotify(notificationManager, 1000, notification);
            return;
        }
        // Without channels, the legacy public fields are set directly, using the same layout as
        // the newer branch.
        this.notification = new Notification();
        this.notification.tickerText = StringDecoder.decode("", "");
        this.notification.icon = R.mipmap.ic_launcher;
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        this.notification.contentView = remoteViews;
        this.notification.defaults = 8;
        NotificationManager notificationManager2 = getNotificationManager();
        Notification notification2 = this.notification;
        notificationManager2.notify(1000, notification2);
        PushAutoTrackHelper.onNotify(notificationManager2, 1000, notification2);
    }

    /**
     * Synchronized with updateDownloadProgress, so a progress update cannot interleave with the
     * switch to the finished entry.
     */
    public synchronized void showDownloadStart() {
        Intent intent = new Intent(this, SplashActivity.class);
        if (this.pendingIntent == null) {
            if (Build.VERSION.SDK_INT >= 31) {
                // The tracking hooks wrap getActivity with the same context, request code 0,
                // intent and flags; from API 31 a non-zero flag value is passed, and 0 below it.
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 167772160);
                PendingIntent broadcast = PendingIntent.getActivity(this, 0, intent, 167772160);
                PushAutoTrackHelper.hookPendingIntentGetActivity(broadcast, this, 0, intent, 167772160);
                this.pendingIntent = broadcast;
            } else {
                PushAutoTrackHelper.hookIntentGetActivity(this, 0, intent, 0);
                PendingIntent broadcast = PendingIntent.getActivity(this, 0, intent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(broadcast, this, 0, intent, 0);
                this.pendingIntent = broadcast;
            }
        }
        // Needs showCustomNotification to have run, since this.notification and its contentView
        // are used without a null check.
        this.notification.contentIntent = this.pendingIntent;
        this.notification.contentView.setTextViewText(R.id.tv_download_tip, StringDecoder.decode("", ""));
        this.notification.contentView.setTextViewText(R.id.tv_progress, StringDecoder.decode("", ""));
        this.notification.contentView.setProgressBar(R.id.pb_download, 100, 100, false);
        this.notification.flags = 16;
        // The entry under 1000 is removed and the same Notification object is posted again under
        // 1001, so it shows as a new entry.
        cancelNotification(1000);
        NotificationManager notificationManager = getNotificationManager();
        Notification notification = this.notification;
        notificationManager.notify(1001, notification);
        PushAutoTrackHelper.onNotify(notificationManager, 1001, notification);
    }

    public synchronized void updateDownloadProgress(int progress) {
        // Does nothing until showCustomNotification has created the notification.
        if (this.notification != null) {
            StringBuilder sb = new StringBuilder();
            Logger.log(sb.append(StringDecoder.decode("", "")).append(progress).toString());
            // Progress is on a 0 to 100 scale to match the bar's maximum: 45 shows 45 plus the
            // fixed suffix and fills 45 of 100.
            this.notification.contentView.setTextViewText(R.id.tv_progress, progress + StringDecoder.decode("", ""));
            this.notification.contentView.setProgressBar(R.id.pb_download, 100, progress, false);
            NotificationManager notificationManager = getNotificationManager();
            Notification notification = this.notification;
            // Posting under the same id 1000 updates the shown entry in place instead of adding
            // another.
            notificationManager.notify(1000, notification);
            PushAutoTrackHelper.onNotify(notificationManager, 1000, notification);
        }
    }

    public void cancelNotification(int id) {
        if (getNotificationManager() != null) {
            getNotificationManager().cancel(id);
        }
    }

    /**
     * Posting with an id already shown replaces that notification; on API 26 and later the channel
     * is created on every call, before the build.
     */
    public void showNotification(PendingIntent pendingIntent, int id, String title, String content, long timeMill) {
        if (Build.VERSION.SDK_INT >= 26) {
            createDefaultChannel();
            Notification notification = createBuilder(pendingIntent, title, content, timeMill).build();
            NotificationManager manager = getNotificationManager();
            manager.notify(id, notification);
            PushAutoTrackHelper.onNotify(manager, id, notification);
            return;
        }
        Notification notification2 = createCompatBuilder(pendingIntent, title, content, timeMill).build();
        NotificationManager manager2 = getNotificationManager();
        manager2.notify(id, notification2);
        PushAutoTrackHelper.onNotify(manager2, id, notification2);
    }

    @RequiresApi(api = 26)
    public void createDefaultChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AppUtils.getAppName(), 4);
        getNotificationManager().createNotificationChannel(channel);
    }

    @RequiresApi(api = 26)
    public Notification.Builder createBuilder(PendingIntent pendingIntent, String title, String content, long timeMill) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        // Sets auto-cancel, the given timestamp, the defaults and the content intent, and decodes
        // the launcher bitmap again on each call for the large icon.
        builder.setContentTitle(title).setContentText(content).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).setAutoCancel(true).setWhen(timeMill).setDefaults(3).setContentIntent(pendingIntent);
        return builder;
    }

    @TargetApi(26)
    public void createChannel(String channelID, String channelName, int level) {
        try {
            // Any exception from the lookup or creation is printed and swallowed, so the caller
            // cannot tell whether a channel now exists.
            if (getNotificationManager().getNotificationChannel(StringDecoder.decode("", "")) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, level);
                notificationChannel.setShowBadge(true);
                notificationChannel.setDescription(AppContext.getInstance().getString(R.string.app_name) + StringDecoder.decode("", ""));
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLightColor(-16711936);
                getNotificationManager().createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotificationCompat.Builder createCompatBuilder(PendingIntent pendingIntent, String title, String content, long timeMill) {
        // Counterpart of createBuilder for versions without channels, with the same content,
        // icons, auto-cancel, defaults, timestamp and intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext()).setContentTitle(title).setContentText(content).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).setAutoCancel(true).setDefaults(3).setWhen(timeMill).setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * Setting this before showDownloadStart makes that method use it instead of creating its own.
     */
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }
}
