/*
 * Fetches banner and background-image configs through RetrofitHelper while the app is in the
 * foreground, and turns the replies into user-facing output: a banner list of at least four
 * entries is stored and starts NiceForegroundService, and a background entry's picture URL is
 * stored and shown as a custom big-image notification. refreshBanners issues both requests, and
 * BannerLoadCallback routes each reply by the request type it was created with. The notification
 * uses one RemoteViews for both collapsed and expanded layouts and opens SplashActivity through a
 * PendingIntent. Glide fills in its image after it is posted. Analytics events go through
 * TrackManager around service start and notification display.
 */
package unnamed

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.NotificationTarget
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.notification.NiceForegroundService
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.bralerel.effect.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quaronia.finevideo.AppContext

/**
 * Singleton, so backgroundPicUrl, banners and requestCounter are process-wide state shared by
 * every caller and callback.
 */
object SpecialEffectNotifier {
    /**
     * Serves both as the log tag and as the ID of the notification channel created in
     * showNotification.
     */
    private val channelId = StringDecoder.decode("", "")

    // Request code for the splash pending intent, changed for every notification
    private var requestCounter = 1
    /**
     * Empty until a background reply supplies a non-empty URL; showNotification returns at once
     * while it is null or empty.
     */
    var backgroundPicUrl: String? = ""
    /**
     * Replaced by a fresh copy on each accepted banner-list reply; the old list is cleared first,
     * so any reference still held to it sees it emptied.
     */
    var banners: ArrayList<SpecialEffectTopBannerConfig> = arrayListOf()

    /**
     * From Android O, startForegroundService is used, and the platform then expects the service to
     * call startForeground within a short time; older versions use plain startService.
     */
    private fun startNotificationService() {
        AdLogger.log(channelId, StringDecoder.decode("", ""))
        val applicationContext = Utils.getApp()
        val intent = Intent(applicationContext, NiceForegroundService::class.java)
        trackEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.startForegroundService(intent)
        } else {
            applicationContext.startService(intent)
        }

    }

    /**
     * Nothing is sent while the app is not in the foreground, so no callback runs and the stored
     * state stays as it was. The request type goes into the request body and into the callback,
     * which uses it to pick how the reply is handled.
     */
    fun loadBanners(requestType:Int) {
        if (!AppContext.instance.isForeground()) {
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            SpecialEffectTopBannerRequest(
                requestType
            ),
            BannerLoadCallback(requestType)
        )
    }
    /**
     * Keeps the request type so each reply reaches the banner or background branch; any other type
     * falls through both branches and the reply is ignored.
     */
    class BannerLoadCallback
        constructor(private val requestType: Int) :
        ResponseCallback<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
        override fun onSuccess(response: HttpResult<List<SpecialEffectTopBannerConfig>>) {
            if (requestType == REQUEST_TYPE_BANNER_LIST){
                val result = response.data
                // Lists of zero to three entries are dropped, keeping the previous banners and not
                // starting the service; three configs return here, four or more go on.
                if (result == null || result.isEmpty() || result.size < 4) {
                    return
                }
                banners.clear()
                // A new ArrayList holds the entries, so later changes to the response list do not
                // reach banners.
                val arrayList = ArrayList<SpecialEffectTopBannerConfig>()
                arrayList.addAll(result)
                banners = arrayList
                // Runs after banners holds the new list, once for every accepted banner-list
                // reply.
                startNotificationService()
            }else if (requestType == REQUEST_TYPE_BACKGROUND){
                val result = response.data
                if (result == null || result.isEmpty()) {
                    return
                }
                // Only the first config is used; its backPicUrl is stored before the emptiness
                // check, so an empty value still overwrites an earlier URL.
                backgroundPicUrl = result[0].backPicUrl
                if (backgroundPicUrl.isNullOrEmpty()) {
                    return
                }
                // The notification reuses a fixed ID, so each accepted reply replaces the one
                // already shown.
                showBigImageNotification()
            }

        }
    }

    /**
     * Sends the background request before the banner-list request; each has its own callback, so
     * handling follows whichever reply arrives.
     */
    fun refreshBanners(){
        loadBanners(REQUEST_TYPE_BACKGROUND)
        loadBanners(REQUEST_TYPE_BANNER_LIST)
    }

    /**
     * Inflates the big-image layout and passes it to showNotification, which does nothing unless a
     * background URL is stored.
     */
    fun showBigImageNotification() {
        AdLogger.log(channelId, StringDecoder.decode("", ""))
        val applicationContext = Utils.getApp()
        val view = RemoteViews(
            applicationContext.packageName,
            R.layout.layout_notification_style_big_img
        )
        showNotification(view)
    }

    private fun showNotification(view: RemoteViews) {
        // This check also backs the non-null assertion on backgroundPicUrl further down.
        if (backgroundPicUrl.isNullOrEmpty()) {
            return
        }
        val context: Context = Utils.getApp()
        val notificationManager = context.getSystemService(StringDecoder.decode("", "")) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(context)
            .setSmallIcon( R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(StringDecoder.decode("", ""))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setCategory(StringDecoder.decode("", ""))
        // Channels exist only from Android O; creating a channel again with the same ID on each
        // call does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                StringDecoder.decode("", ""),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            notificationBuilder.setChannelId(channelId)
        }
        // The same RemoteViews is the collapsed and the expanded content, so the image later set
        // into it shows in both.
        notificationBuilder.setContent(view)
        notificationBuilder.setCustomBigContentView(view)
        // Must run before build() so the content intent is part of the posted notification.
        notificationBuilder.attachSplashIntent()
        val notification = notificationBuilder.build()
        // The notification is posted before its picture exists; loadImageIntoNotification later
        // updates this same notification under this ID once the bitmap is ready.
        notificationManager.notify(NotificationIds.NOTIFICATION_ID_BIG_IMAGE, notification)
        PushAutoTrackHelper.onNotify(notificationManager,
            NotificationIds.NOTIFICATION_ID_BIG_IMAGE, notification)
        trackEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        reportNotificationState(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""),notificationManager)
        loadImageIntoNotification(
            context, notification, R.id.iv_big_img, view, backgroundPicUrl!!,
            R.mipmap.img_notification_style_fallback, NotificationIds.NOTIFICATION_ID_BIG_IMAGE)
    }

    /**
     * Builds a PendingIntent to SplashActivity with a boolean extra set to true. requestCounter is
     * raised before each use and reset once past 10000, so codes cycle from 2 to 10001: at 10000
     * the next code is 10001, then the counter drops to 1 and the next code is 2.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
     */
    private fun NotificationCompat.Builder.attachSplashIntent() {
        val app = Utils.getApp()
        val intent = Intent()
        intent.setClass(app, SplashActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), true)
        if (requestCounter > 10000) {
            requestCounter = 1
        }
        requestCounter += 1
        // The tracking helper is told about the intent before, and about the PendingIntent after,
        // it is created, with the same arguments given to getActivity.
        PushAutoTrackHelper.hookIntentGetActivity(
            app, requestCounter, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val pendingIntentActivity = PendingIntent.getActivity(
            app, requestCounter, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntentActivity, app, requestCounter, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        this.setContentIntent(pendingIntentActivity)
    }

    /**
     * Sends one event whose key is a fixed prefix plus a part chosen by whether notifications are
     * enabled for the app; item and eventArg pass through and both numeric slots are -1.
     */
    fun reportNotificationState(
        context: Context,
        item: String,
        eventArg: String,
        notificationManager: NotificationManager
    ) {
        // NotificationManager.areNotificationsEnabled exists from API 24; older versions ask
        // NotificationManagerCompat instead, and both branches send the same event shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
            val eventKey = StringDecoder.decode("", "") + StringDecoder.decode(if (areNotificationsEnabled) "" else "", if (areNotificationsEnabled) "" else "")
            TrackManager.track(eventKey, item, -1, eventArg, -1)
        } else {
            val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val eventKey = StringDecoder.decode("", "") + StringDecoder.decode(if (areNotificationsEnabled) "" else "", if (areNotificationsEnabled) "" else "")
            TrackManager.track(eventKey, item, -1, eventArg, -1)
        }
    }

    /**
     * A valid URL is loaded as a bitmap by Glide into a NotificationTarget, which sets it into
     * viewId and posts the notification again under notificationId when loading ends; an invalid
     * URL, or an exception while starting the load, puts fallbackDrawableId into the view instead.
     */
    private fun loadImageIntoNotification(
        context: Context,
        notification: Notification,
        viewId: Int,
        view: RemoteViews,
        imageUrl: String,
        fallbackDrawableId: Int,
        notificationId: Int
    ) {
        try {
            if (UrlValidator.isValidUrl(imageUrl)) {
                val target = NotificationTarget(context, viewId, view, notification, notificationId)
                Glide.with(context).asBitmap().load(Uri.parse(imageUrl)).into(target)
            } else {
                view.setImageViewResource(viewId, fallbackDrawableId)
            }
        } catch (e: Exception) {
            view.setImageViewResource(viewId, fallbackDrawableId)
        }
    }

    /**
     * Same flow as loadImageIntoNotification, but Glide scales the bitmap to 68 by 108 dp and
     * rounds its corners by 12 dp, each converted to pixels by DensityUtils for the given context.
     */
    fun loadImageIntoNotificationResized(
        context: Context,
        notification: Notification,
        viewId: Int,
        view: RemoteViews,
        imageUrl: String,
        fallbackDrawableId: Int,
        notificationId: Int
    ) {
        try {
            if (UrlValidator.isValidUrl(imageUrl)) {
                val target = NotificationTarget(context, viewId, view, notification, notificationId)
                Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(imageUrl))
                    .override(DensityUtils.dp2px(68, context), DensityUtils.dp2px(108, context))
                    .transform(RoundedCorners(DensityUtils.dp2px(12, context)))
                    .into(target)
            } else {
                view.setImageViewResource(viewId, fallbackDrawableId)
            }
        } catch (e: Exception) {
            view.setImageViewResource(viewId, fallbackDrawableId)
        }
    }

    /**
     * Fixed IDs: posting again under the same ID replaces the notification already shown rather
     * than adding another.
     */
    object NotificationIds {
        const val NOTIFICATION_ID_BIG_IMAGE = 101

        const val NOTIFICATION_ID_SECONDARY = 102
    }

    private object NameTable {
        private val PRIMARY_NAME = StringDecoder.decode("", "")

        private val SECONDARY_NAME = StringDecoder.decode("", "")
    }

    /**
     * Returns true only when a running entry for NiceForegroundService, matched by fully qualified
     * class name, is in the foreground. A started but non-foreground instance, or a system service
     * that is not an ActivityManager, gives false. Int.MAX_VALUE asks for the full list.
     */
    fun isForegroundServiceRunning(context: Context): Boolean {
        val systemService = context.getSystemService(StringDecoder.decode("", ""))
        val activityManager = if (systemService is ActivityManager) systemService else null
        if (activityManager != null) {
            for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
                if (NiceForegroundService::class.qualifiedName == service.service.className && service.foreground) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Every event sent here uses one fixed key, with flowName and orderValuesJson in the text
     * slots and -1 in both numeric slots.
     */
    private fun trackEvent(flowName: String, orderValuesJson: String) {
        TrackManager.track(StringDecoder.decode("", ""), flowName, -1, orderValuesJson, -1)
    }

    /**
     * Request types sent with the banner request; only 55 and 56 are handled in
     * BannerLoadCallback.
     */
    private const val REQUEST_TYPE_PREFETCH = 53
    private const val REQUEST_TYPE_BANNER_LIST = 55
    private const val REQUEST_TYPE_BACKGROUND = 56
}
