package unnamed

import android.app.Activity
import android.content.Context
import com.yao.guang.ads.AdNetwork

/**
 * Loads one ad of a product (ad position) from the ad network and shows it, reporting each step to the listener.
 * A native ad's view goes into the config's container, drawn by the config's factory when it draws that style.
 */
class AdLoader(
    private val context: Context?,
    private val request: AdRequest,
    private val config: AdConfig = AdConfig(),
    private var listener: AdCallbackListener? = null
) {
    private var loadedAd: AdNetwork.LoadedAd? = null
    private var destroyed = false

    fun setAdListener(listener: AdCallbackListener) {
        this.listener = listener
    }

    fun load() {
        destroyed = false
        loadedAd = null
        AdNetwork.request(request.productId, object : AdNetwork.LoadListener {
            override fun onLoaded(ad: AdNetwork.LoadedAd) {
                if (destroyed) return
                loadedAd = ad
                listener?.onAdLoaded()
            }

            override fun onNoFill(code: Int, message: String?) {
                if (destroyed) return
                listener?.onAdFailed(message)
            }
        })
    }

    /** Tells the ad network that the page is about to show this product's ad. */
    fun prepareShow() {
        AdNetwork.reportOpportunity(request.productId)
    }

    fun show(activity: Activity) {
        val ad = loadedAd
        if (ad == null || destroyed) {
            listener?.onAdShowFailed()
            listener?.onAdShowFailed(AdError(AdNetwork.ERROR_NOT_LOADED, null))
            return
        }
        config.container?.let { container ->
            val view = config.adViewFactory?.invoke(ad.adType, activity, container, ad) ?: ad.createView(activity)
            container.removeAllViews()
            container.addView(view)
        }
        ad.show(object : AdNetwork.ShowListener {
            override fun onShown() {
                listener?.onAdShowed()
            }

            override fun onVideoComplete() {
                listener?.onVideoFinished()
                listener?.onVideoComplete()
            }

            override fun onRewarded() {
                listener?.onRewardVerified()
            }

            override fun onClosed() {
                listener?.onAdClosed()
            }
        })
    }

    /** The loaded ad: its price, and whether its reward was earned. */
    fun getAdInfo(): AdNetwork.LoadedAd? = loadedAd

    /** The page that owns this ad is still there to load another. */
    fun canReload(): Boolean = (context as? Activity)?.isFinishing != true

    fun destroy() {
        destroyed = true
        loadedAd = null
    }
}
