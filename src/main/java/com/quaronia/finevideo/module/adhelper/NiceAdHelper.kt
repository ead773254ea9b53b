package com.quaronia.finevideo.module.adhelper

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.TipConfig
import unnamed.TipViewManager

/**
 * A reward ad of one ad position for a page: loads it, shows it when the page asks, and tells the page when the ad
 * loaded, failed, played to its end and closed (with whether the reward was earned).
 */
class NiceAdHelper(private val activity: FragmentActivity, private val adId: String) {

    private var adLoader: AdLoader? = null
    private var loaded = false
    private var loading = false
    /** The page asked to show the ad while it was still loading: it is shown as soon as it arrives. */
    private var showWhenLoaded = false
    private var rewarded = false

    private var closeCallback: ((Boolean) -> Unit)? = null
    private var failedCallback: (() -> Unit)? = null
    private var loadedCallback: (() -> Unit)? = null
    private var finishedCallback: (() -> Unit)? = null
    private var extraCallback: (() -> Unit)? = null
    private val tips = ArrayList<TipConfig>()

    fun setCloseCallback(callback: (earned: Boolean) -> Unit) {
        closeCallback = callback
    }

    fun setFailedCallback(callback: () -> Unit) {
        failedCallback = callback
    }

    fun setLoadedCallback(callback: () -> Unit) {
        loadedCallback = callback
    }

    fun setFinishedCallback(callback: () -> Unit) {
        finishedCallback = callback
    }

    fun setExtraCallback(callback: () -> Unit) {
        extraCallback = callback
    }

    fun isLoaded(): Boolean = loaded

    fun preloadAd() = loadAd()

    fun load() = loadAd()

    /** The tips shown over the page while the ad plays. */
    fun putTips(vararg configs: TipConfig) {
        tips.clear()
        tips.addAll(configs)
    }

    /** Loads the ad; with [showWhenReady] it is shown as soon as it arrives. */
    fun loadAd(showWhenReady: Boolean) {
        if (showWhenReady && loaded) {
            showLoaded()
            return
        }
        showWhenLoaded = showWhenReady
        loadAd()
    }

    fun loadAd() {
        if (loaded || loading || activity.isFinishing) return
        loading = true
        rewarded = false
        adLoader?.destroy()
        val loader = AdLoader(activity, AdRequest(adId), AdConfig())
        loader.setAdListener(object : AdCallbackListener {
            override fun onAdLoaded() {
                loading = false
                loaded = true
                loadedCallback?.invoke()
                if (showWhenLoaded) {
                    showWhenLoaded = false
                    showLoaded()
                }
            }

            override fun onAdFailed(message: String?) {
                loading = false
                showWhenLoaded = false
                failedCallback?.invoke()
            }

            override fun onAdShowFailed(error: AdError?) {
                loaded = false
                failedCallback?.invoke()
            }

            override fun onVideoFinished() {
                finishedCallback?.invoke()
            }

            override fun onRewardVerified() {
                rewarded = true
                extraCallback?.invoke()
            }

            override fun onAdClosed() {
                loaded = false
                tips.forEach { TipViewManager.remove(it.tag) }
                closeCallback?.invoke(rewarded)
            }
        })
        adLoader = loader
        loader.load()
    }

    /**
     * Shows the ad. The callback hears true when a loaded ad is shown now, false when the ad is still to come
     * (it is then loaded and shown once it arrives).
     */
    fun showAd(callback: (Boolean) -> Any) {
        if (loaded) {
            callback(true)
            showLoaded()
        } else {
            callback(false)
            showWhenLoaded = true
            loadAd()
        }
    }

    private fun showLoaded() {
        val loader = adLoader ?: return
        if (activity.isFinishing) return
        loader.prepareShow()
        loader.show(activity)
        tips.filter { it.enabled && it.text.isNotEmpty() }.forEach { tip ->
            TipViewManager.showSideTip(tip.text, tip.tag)
            if (tip.durationMs > 0) {
                Handler(Looper.getMainLooper()).postDelayed({ TipViewManager.remove(tip.tag) }, tip.durationMs.toLong())
            }
        }
    }

    /** The page gives up the shown or failed ad: the next show loads a new one. */
    fun resetState() {
        showWhenLoaded = false
        loading = false
        loaded = false
        rewarded = false
    }

    fun releaseAd() {
        adLoader?.destroy()
        adLoader = null
        resetState()
    }

    fun dismissTips() {
        showWhenLoaded = false
    }

    fun onAdDismissed() {
        dismissTips()
        resetState()
    }

    fun handleLoadFailed() {
        releaseAd()
    }

    fun destroy() {
        releaseAd()
        closeCallback = null
        failedCallback = null
        loadedCallback = null
        finishedCallback = null
        extraCallback = null
    }
}
