/*
 * Drives AdLoader and the substitute-ad module against the AdNetwork test double, which fills a
 * load only when a test has queued a fill with fillNext. Loaders report their load, show, video,
 * reward and close steps to their AdCallbackListener, and the main looper must be idled after load
 * and show for those callbacks to arrive. A fill's first argument reaches adViewFactory as the ad
 * type, its second sets whether the reward is verified, and its third is the eCPM string read back
 * through getAdInfo.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.finevideo.common.ad.AdState
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Records each callback by name, as a page's listener reacts to them. */
    private class Recorder : AdCallbackListener {
        val calls = mutableListOf<String>()
        override fun onAdLoaded() { calls += "loaded" }
        override fun onAdFailed(message: String?) { calls += "failed" }
        override fun onAdShowed() { calls += "showed" }
        override fun onAdShowFailed() { calls += "showFailed" }
        override fun onAdShowFailed(error: AdError?) { calls += "showFailed:${error?.code}" }
        override fun onVideoFinished() { calls += "videoFinished" }
        override fun onVideoComplete() { calls += "videoComplete" }
        override fun onRewardVerified() { calls += "reward" }
        override fun onAdClosed() { calls += "closed" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Queued fills and recorded opportunities live in AdNetwork itself, so it is reset after every
     * test.
     */
    @After
    fun tearDown() = AdNetwork.reset()

    @Test
    fun adThroughTheAdLayerIsNotFilledUnlessTheTestFillsItThenReportsItsStepsInOrder() {
        val recorder = Recorder()
        val loader = AdLoader(activity, AdRequest("reward"), AdConfig(), recorder)
        loader.load()
        idle()
        assertEquals(listOf("failed"), recorder.calls)
        assertNull(loader.getAdInfo())

        recorder.calls.clear()
        // One queued fill lets the second load succeed where the first failed.
        AdNetwork.fillNext(0, true, "12.5")
        loader.load()
        idle()
        loader.prepareShow()
        loader.show(activity)
        idle()
        assertEquals(listOf("loaded", "showed", "videoFinished", "videoComplete", "reward", "closed"), recorder.calls)
        assertEquals("12.5", loader.getAdInfo()?.getEcpm())
        assertTrue(loader.getAdInfo()!!.isRewardVerified())
        // The network records one opportunity, named by the request's position.
        assertEquals(listOf("reward"), AdNetwork.getOpportunities())
    }

    @Test
    fun anUnwatchedAdKeepsTheRewardGateAndAShowWithoutAnAdFails() {
        val holder = AdStateHolder()
        val recorder = Recorder()
        // Only showed and closed are overridden, so the rest use the interface's defaults, and
        // without a close the holder stays mid-ad.
        val loader = AdLoader(activity, AdRequest("interstitial"), AdConfig(), object : AdCallbackListener {
            override fun onAdShowed() { holder.state = AdState.SHOWED }
            override fun onAdClosed() { holder.state = AdState.CLOSED }
        })
        AdNetwork.fillNext(0, false, "1")
        loader.load()
        idle()
        loader.show(activity)
        idle()
        assertTrue(holder.isAdInProgress())
        assertFalse(loader.getAdInfo()!!.isRewardVerified())

        // A loader that never loaded reports both show-failed callbacks: the plain one first, then
        // one carrying the not-loaded code.
        AdLoader(activity, AdRequest("none"), listener = recorder).show(activity)
        assertEquals(listOf("showFailed", "showFailed:${AdNetwork.ERROR_NOT_LOADED}"), recorder.calls)
    }

    @Test
    fun aNativeAdIsDrawnInItsContainerByTheFactoryForItsStyle() {
        val container = FrameLayout(activity)
        val config = AdConfig().apply {
            this.container = container
            adViewFactory = { adType, context, _, _ -> if (adType == 51) TextView(context) else null }
        }
        // Fills are taken in load order, so the first loader gets type 51, which the factory turns
        // into a TextView, and the second gets type 7, for which it returns null.
        AdNetwork.fillNext(51, false, "1")
        AdNetwork.fillNext(7, false, "1")
        val styled = AdLoader(activity, AdRequest("feed"), config).apply { load() }
        val plain = AdLoader(activity, AdRequest("feed"), config).apply { load() }
        idle()

        styled.show(activity)
        assertTrue(container.getChildAt(0) is TextView)
        // With no view from the factory, the layer's own view replaces the TextView, and that view
        // is tagged with this loader's AdInfo.
        plain.show(activity)
        assertEquals(1, container.childCount)
        assertSame(plain.getAdInfo(), container.getChildAt(0).tag)
    }

    @Test
    fun aDestroyedLoaderIgnoresTheNetworksAnswer() {
        val recorder = Recorder()
        AdNetwork.fillNext(0, false, "1")
        AdLoader(activity, AdRequest("splash"), listener = recorder).apply {
            load()
            // Destroyed before the main looper runs, the loader must pass the queued answer to no
            // callback.
            destroy()
        }
        idle()
        assertTrue(recorder.calls.isEmpty())
    }

    @Test
    fun substituteModuleShowsItsInterstitialOnBackOnlyWhenOneIsLoaded() {
        SubstituteAdUtils.onMainPageInit(activity)
        idle()
        assertFalse(SubstituteAdUtils.interceptBackPressed(activity))

        AdNetwork.fillNext(0, false, "1")
        val again = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubstituteAdUtils.onMainPageInit(again)
        idle()
        // With a fill queued, only the first back press is taken and the next one passes through.
        assertTrue(SubstituteAdUtils.interceptBackPressed(again))
        assertFalse(SubstituteAdUtils.interceptBackPressed(again))
    }
}
