package com.quaronia.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.yao.guang.ads.AdNetwork
import unnamed.AdCallbackListener
import unnamed.AdLoader
import unnamed.AdRequest
import java.util.WeakHashMap

/**
 * The substitute module's ads: an interstitial loaded when its main page opens, shown on a tab change or on back
 * (which it then consumes), and loaded again once shown.
 */
object SubstituteAdUtils {
    private val interstitials = WeakHashMap<Activity, AdLoader>()
    private val loaded = WeakHashMap<Activity, Boolean>()
    private var watchingDestroy = false

    private fun watchDestroy(activity: Activity) {
        if (watchingDestroy) return
        watchingDestroy = true
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                interstitials.remove(a)?.destroy()
                loaded.remove(a)
            }
        })
    }

    /** The ad network has been started, so ads of this product can be requested. */
    @JvmStatic
    fun isAvailable(productId: String): Boolean = AdNetwork.isStarted()

    @JvmStatic
    fun onMainPageInit(activity: Activity) {
        loadInterstitial(activity)
    }

    @JvmStatic
    fun onMainTabSelected(activity: Activity) {
        showIfLoaded(activity)
    }

    /** Shows the loaded interstitial instead of leaving; true when it did. */
    @JvmStatic
    fun interceptBackPressed(activity: Activity): Boolean = showIfLoaded(activity)

    private fun showIfLoaded(activity: Activity): Boolean {
        if (loaded[activity] != true) return false
        loaded[activity] = false
        interstitials[activity]?.show(activity)
        return true
    }

    private fun loadInterstitial(activity: Activity) {
        watchDestroy(activity)
        interstitials[activity]?.destroy()
        val loader = AdLoader(activity, AdRequest(AdProductIdConst.currentProductId()), listener = object : AdCallbackListener {
            override fun onAdLoaded() {
                loaded[activity] = true
            }

            override fun onAdClosed() {
                loadInterstitial(activity)
            }
        })
        interstitials[activity] = loader
        loader.load()
    }
}
