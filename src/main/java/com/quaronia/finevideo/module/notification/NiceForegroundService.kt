/*
 * Runs a foreground service whose ongoing notification shows a custom layout with a receive button
 * and four banner slots. onCreate builds the views with buildRemoteViews, wraps them in a
 * notification with createNotification, calls startForeground with id 102, and only then calls
 * loadBannerImages on the same views and id. Banner data comes from the shared
 * SpecialEffectNotifier.banners list. Click wiring and image loading both act only when that list
 * holds at least four entries, and both use just the first four. Each click opens MainActivity
 * with extras for the banner index, the target id and whether the receive button was tapped.
 */
package com.quaronia.finevideo.module.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.AdLogger
import unnamed.SpecialEffectNotifier
import unnamed.StringDecoder

class NiceForegroundService : Service() {
    companion object {
        /**
         * The same value serves as the channel id, name and description, and as the first argument
         * of every AdLogger call.
         */
        @JvmField
        val CHANNEL_ID = StringDecoder.decode("", "")
    }
    /**
     * Counts upward so each PendingIntent gets its own request code. Intents that differ only in
     * extras would otherwise match an existing PendingIntent and reuse its old extras. The count
     * restarts at 40000 for each service instance.
     */
    @JvmField
    var nextRequestCode = 40000
    /**
     * The defaults, index -1 and an empty target, are what the receive button uses; banners pass
     * index 0 to 3 and their parsed URL.
     */
    fun createPendingIntent(
        imgIndex: Int = -1,
        targetId: String = "",
        receiveBtnClick: Boolean = false
    ): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        intent.action = StringDecoder.decode(
            "",
            ""
        )
        intent.putExtra(
            StringDecoder.decode(
                "",
                ""
            ), targetId
        )
        intent.putExtra(
            StringDecoder.decode(
                "",
                ""
            ), receiveBtnClick
        )
        intent.putExtra(
            StringDecoder.decode(
                "",
                ""
            ), imgIndex
        )
        // Post-increment: the first call uses 40000 and leaves the field at 40001, so one onCreate
        // with four banners uses 40000 to 40004.
        val requestCode = nextRequestCode++
        PushAutoTrackHelper.hookIntentGetActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // FLAG_IMMUTABLE fixes the extras at creation, so the receiver cannot change them.
        val getActivity = PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            getActivity,
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        return getActivity
    }
    /**
     * The argument is parsed as a JSON object, not used as a URL. A string that is not JSON or not
     * an object throws and yields an empty redirectUrl, as does a null Gson result. For example,
     * {"redirectUrl":"a"} yields "a".
     */
    fun parseExtraConfig(redirectUrl: String): ForegroundServiceExtraConfig {
        return try {
            val typeToken = ForegroundServiceExtraConfigTypeToken().type
            Gson().fromJson(JsonParser.parseString(redirectUrl).asJsonObject, typeToken) ?: ForegroundServiceExtraConfig("")
        } catch (e: Exception) {
            ForegroundServiceExtraConfig("")
        }
    }
    fun buildRemoteViews(): RemoteViews {
        val remoteViews = RemoteViews(packageName, R.layout.notification_foreground_banner_list)
        val banners = SpecialEffectNotifier.banners
        // The receive button is wired before the size check, so it stays clickable even when there
        // are no banners.
        remoteViews.setOnClickPendingIntent(R.id.iv_btn_receive, createPendingIntent(
            receiveBtnClick = true,
        ))
        // With fewer than four banners only the receive button responds to taps; entries past the
        // fourth are ignored.
        if (banners.isNotEmpty() && banners.size >= 4) {
            // Gson may leave redirectUrl null even though it is declared non-null
            val redirectUrlBanner1 = parseExtraConfig(banners[0].redirectUrl).redirectUrl
            // Slot 1 opens MainActivity with imgIndex 0 and its parsed URL, or an empty target
            // when the field came back null; the next three slots follow the same pattern.
            remoteViews.setOnClickPendingIntent(R.id.iv_banner1, createPendingIntent(0, redirectUrlBanner1 ?: ""))
            val redirectUrlBanner2 = parseExtraConfig(banners[1].redirectUrl).redirectUrl
            remoteViews.setOnClickPendingIntent(R.id.iv_banner2, createPendingIntent(1, redirectUrlBanner2 ?: ""))
            val redirectUrlBanner3 = parseExtraConfig(banners[2].redirectUrl).redirectUrl
            remoteViews.setOnClickPendingIntent(R.id.iv_banner3, createPendingIntent(2, redirectUrlBanner3 ?: ""))
            val redirectUrlBanner4 = parseExtraConfig(banners[3].redirectUrl).redirectUrl
            remoteViews.setOnClickPendingIntent(R.id.iv_banner4, createPendingIntent(3, redirectUrlBanner4 ?: ""))
        }
        return remoteViews
    }
    override fun onCreate() {
        super.onCreate()
        val remoteViews = buildRemoteViews()
        val notification = createNotification(remoteViews)
        SpecialEffectNotifier.reportNotificationState(this, StringDecoder.decode("", ""), StringDecoder.decode(
            "",
            ""
        ), getSystemService(
            StringDecoder.decode("", "")) as NotificationManager)
        // The id 102 is also passed to every image load in loadBannerImages.
        startForeground(102, notification)
        // Runs after startForeground, so the notification is already posted before any banner
        // image is requested.
        loadBannerImages(notification, remoteViews)
        AdLogger.log(
            CHANNEL_ID,
            StringDecoder.decode("", "")
        )
    }
    fun loadBannerImages(
        notification: Notification,
        remoteViews: RemoteViews
    ) {
        val banners = SpecialEffectNotifier.banners
        // This is the same four-banner guard as buildRemoteViews, so images and click targets
        // cover the same slots.
        if (banners.isNotEmpty() && banners.size >= 4) {
            // Each slot gets its banner's backPicUrl, and all four are passed the same default
            // mipmap.
            SpecialEffectNotifier.loadImageIntoNotificationResized(this, notification, R.id.iv_banner1, remoteViews, banners[0].backPicUrl,
                R.mipmap.ic_appwidget_default_banner4, 102)
            SpecialEffectNotifier.loadImageIntoNotificationResized(this, notification, R.id.iv_banner2, remoteViews, banners[1].backPicUrl,
                R.mipmap.ic_appwidget_default_banner4, 102)
            SpecialEffectNotifier.loadImageIntoNotificationResized(this, notification, R.id.iv_banner3, remoteViews, banners[2].backPicUrl,
                R.mipmap.ic_appwidget_default_banner4, 102)
            SpecialEffectNotifier.loadImageIntoNotificationResized(this, notification, R.id.iv_banner4, remoteViews, banners[3].backPicUrl,
                R.mipmap.ic_appwidget_default_banner4, 102)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // API 24 and above take the flag constant, while older versions take the boolean overload;
        // both remove the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        AdLogger.info(
            CHANNEL_ID,
            StringDecoder.decode("", "")
        )
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        AdLogger.log(
            CHANNEL_ID,
            StringDecoder.decode("", "")
        )
        // Leaves the restart policy to the base Service implementation.
        return super.onStartCommand(intent, flags, startId)
    }
    override fun onBind(intent: Intent?): IBinder? {
        AdLogger.log(
            CHANNEL_ID,
            StringDecoder.decode("", "")
        )
        // Returning null refuses binding, so the service can only be started.
        return null
    }
    /**
     * On Android O and later this creates the channel on every call. Creating an existing channel
     * again does not raise its importance, so IMPORTANCE_HIGH takes effect only the first time.
     */
    fun createNotification(remoteViews: RemoteViews): Notification {
        val manager = getSystemService(
            StringDecoder.decode("", "")) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = CHANNEL_ID
            manager.createNotificationChannel(channel)
        }
        // PRIORITY_MAX matters only below O, where there are no channels. The second setCategory
        // call replaces the first. The same RemoteViews serves as both collapsed and expanded
        // content. Ongoing with autoCancel off keeps the notification from being swiped or tapped
        // away.
        val builder = NotificationCompat.Builder(this)
        var notification =
            builder.setSmallIcon(R.mipmap.ic_launcher).setPriority(Notification.PRIORITY_MAX)
                .setCategory(StringDecoder.decode("", ""))
                .setVisibility(
                    NotificationCompat.VISIBILITY_PUBLIC
                ).setDefaults(
                    Notification.DEFAULT_VIBRATE
                ).setCategory(StringDecoder.decode("", ""))
                .setContent(remoteViews)
                .setAutoCancel(false).setOngoing(true)
                .setCustomBigContentView(remoteViews).setChannelId(CHANNEL_ID).build()
        return notification
    }
}
