/*
 * Exercises the baby-prediction unlock page, opened for a result the way the editor opens it. It
 * covers watching a reward ad, retrying when no ad is ready, and buying VIP. Before each test the
 * fake ad network is reset, a guest login is saved and a bare host activity is built. The host
 * starts the page, and the test builds the page from the recorded intent. AdNetwork.fillNext
 * queues the next ad before the tap that should show it.
 */
package com.quaronia.finevideo.module.babypredict

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.activity.VipActivity
import com.yao.guang.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class BabyPredictUnlockTest {
    @get:Rule
    val local = LocalServer()

    /**
     * An empty AppCompatActivity, so launch has a real activity to start the page for a result.
     */
    class Host : AppCompatActivity()

    private lateinit var host: Host

    @Before
    fun signIn() {
        // Resets the ad network first, so ads queued or shown in another test cannot leak in.
        AdNetwork.reset()
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /** The unlock page as the baby prediction editor opens it, for a result. */
    private fun openFromEditor(): BabyPredictVipOrAdUnLockPageActivity {
        BabyPredictVipOrAdUnLockPageActivity.launch(host)
        val started = shadowOf(host).nextStartedActivityForResult
        // The editor path starts the page with request code 1041; the result-page test expects the
        // same code.
        assertEquals(1041, started.requestCode)
        val page = Robolectric.buildActivity(BabyPredictVipOrAdUnLockPageActivity::class.java, started.intent).setup().get()
        // Runs work the page posted while starting, before any button is tapped.
        ShadowLooper.idleMainLooper()
        return page
    }

    /** O (unlock): a reward ad watched to its end unlocks the prediction; the page closes with a result. */
    @Test
    fun babyPredictionUnlockedByWatchingARewardAd() {
        AdNetwork.fillNext(1, true, "10")
        val page = openFromEditor()
        page.binding.ivBtnWatchAd.performClick()
        // Waits for the page to close itself after the reward.
        local.await { page.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(1, AdNetwork.getShown().size)
        // The ad unlocks this one prediction without making the user VIP.
        assertFalse(UserVipManager.isVipActive())
    }

    @Test
    fun withoutAnAdThePredictionStaysLockedAndTheAdIsAskedForAgain() {
        // No ad was queued, so the first tap shows nothing and the page stays open.
        val page = openFromEditor()
        page.binding.ivBtnWatchAd.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(page.isFinishing)
        assertTrue(AdNetwork.getShown().isEmpty())

        AdNetwork.fillNext(1, true, "10") // the failed load was retried on the first tap
        // With an ad now queued, two more taps are needed before the page closes with RESULT_OK.
        page.binding.ivBtnWatchAd.performClick()
        ShadowLooper.idleMainLooper()
        page.binding.ivBtnWatchAd.performClick()
        local.await { page.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun buyingVipIsOfferedOnlyToAUserWhoSubscribedBefore() {
        // A guest who never subscribed does not see the buy-VIP button.
        assertEquals(View.GONE, openFromEditor().binding.ivBtnBuyVip.visibility)

        // After a paid week, the config is fetched again before the page is reopened, and then the
        // button shows.
        local.payVipWeek(UserVipManager.getUserId()!!)
        local.call { UserVipManager.fetchFancyConfig() }
        val page = openFromEditor()
        assertEquals(View.VISIBLE, page.binding.ivBtnBuyVip.visibility)

        page.binding.ivBtnBuyVip.performClick()
        val vip = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component?.className)
        // A RESULT_OK from the VIP page closes the unlock page, also with RESULT_OK.
        shadowOf(page).receiveResult(vip.intent, Activity.RESULT_OK, null)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
