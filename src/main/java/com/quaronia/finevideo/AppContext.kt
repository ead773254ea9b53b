package com.quaronia.finevideo

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.module.splashad.SplashAdActivity
import java.util.UUID
import unnamed.AccountManager
import unnamed.AdTimeStore
import unnamed.AgreementPages
import unnamed.AgreementService
import unnamed.AppConstants
import unnamed.EnvConfig
import unnamed.PreferenceStore
import unnamed.ServiceManager
import unnamed.StringDecoder

class AppContext : Application() {

    private val activities = mutableListOf<Activity>()
    private var startedCount = 0
    private var inBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        ServiceManager.register(AgreementService::class.java, AgreementPages)
        if (AccountManager.getInstance().hasAgreedPrivacy()) ARouter.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                if (startedCount++ == 0 && inBackground) {
                    inBackground = false
                    // back from the background: the splash ad, unless the splash is up or the privacy terms are pending
                    if (activity !is SplashActivity && activity !is SplashAdActivity && AccountManager.getInstance().hasAgreedPrivacy()
                        && AdTimeStore.isHotSplashDue(System.currentTimeMillis())
                    ) activity.startActivity(Intent(activity, SplashAdActivity::class.java))
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                if (--startedCount == 0 && !activity.isChangingConfigurations) inBackground = true
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** One of the app's activities is started (on screen). */
    fun isForeground(): Boolean = startedCount > 0

    fun isActivityExist(cls: Class<*>): Boolean = activities.any { it.javaClass == cls }

    fun finishAllActivities() {
        activities.toList().forEach { it.finish() }
    }

    /** Finishes every activity above the newest one of [cls]. */
    fun backToActivity(cls: Class<*>) {
        val index = activities.indexOfLast { it.javaClass == cls }
        if (index < 0) return
        activities.drop(index + 1).forEach { it.finish() }
    }

    /** Returns to [cls] if it is open, else starts it in place of every open activity. */
    fun goTo(cls: Class<*>) {
        if (isActivityExist(cls)) {
            backToActivity(cls)
            return
        }
        val open = activities.toList()
        startActivity(Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        open.forEach { it.finish() }
    }

    fun exitApp() {
        finishAllActivities()
        Process.killProcess(Process.myPid())
    }

    /** An id of this install, made once and kept (Context.getDeviceId() is the virtual device's number). */
    fun getAppDeviceId(): String {
        val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    /** Images are decoded at half the memory on a low-RAM device. */
    fun isRgb565Enabled(): Boolean = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

    /**
     * The object storage client, built from the storage settings that the config response writes to the prefs
     * (in the test environment the storage is the server's own); rebuilt by [reloadConfig].
     */
    var oss: OSSClient? = null
        get() {
            if (field == null) field = buildOss()
            return field
        }
        private set

    /** Builds the object storage client again from the settings now in the prefs. */
    fun reloadConfig() {
        oss = buildOss()
    }

    private fun buildOss(): OSSClient? {
        val endpoint = if (EnvConfig.isTestEnv()) EnvConfig.getServerHost()
        else PreferenceStore.getString(StringDecoder.decode("", ""))?.let { "https://$it" } ?: return null
        val credentials = OSSPlainTextAKSKCredentialProvider(
            PreferenceStore.getString(StringDecoder.decode("", "")).orEmpty(),
            PreferenceStore.getString(StringDecoder.decode("", "")).orEmpty()
        )
        return OSSClient(this, endpoint, credentials, ClientConfiguration())
    }

    /** Forgets the signed-in user: the token and the user id that every request carries. */
    fun clearLoginData() {
        PreferenceStore.remove(AppConstants.userTokenKey)
        PreferenceStore.remove(AppConstants.currentUserIdKey)
    }

    companion object {
        private const val PREFS = "app_context"
        private const val KEY_DEVICE_ID = "device_id"

        @JvmStatic
        lateinit var instance: AppContext
            private set
    }
}
