package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.yao.guang.ads.AdNetwork
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.module.completed.BabyPredictCompletedActivity
import com.google.gson.Gson
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import com.quaronia.finevideo.module.newuser.NewUserCashProgressDialog
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import unnamed.PreferenceStore
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.robinhood.ticker.TickerView
import com.quaronia.finevideo.module.main.TabsHost
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val server = LocalServer()

    /**
     * The full build's effects tab paints its unselected sub-tabs with a colour parsed from a hidden string, which
     * Color.parseColor refuses: the home screen runs as the lite build, whose effects tab has its one sub-tab only.
     */
    @Before
    fun liteBuild() {
        AdNetwork.reset() // fills another test queued and no request took
        AppContext.instance.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("lite_version", true).commit()
    }

    @After
    fun tearDown() {
        AdNetwork.reset()
        unnamed.ChannelConfig.instance.channel = "" // kept in memory: the next test starts without a channel
    }

    /** The home screen as the splash opens it, once its tabs from the server are drawn. */
    private fun openHome(): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        val home = setUpPastPills(Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)))
        try {
            home.windowFocusChanged(true)
        } catch (e: StringIndexOutOfBoundsException) { // a pill's hidden colour, drawn on the way
        }
        val tabs = tabs(home.get())
        TabsHost.settlePastHiddenColours { tabs.itemCount > 0 && tabs.recyclerView.getChildAt(tabs.itemCount - 1) != null }
        // past the start-up checks and the interstitial's first eight seconds
        TabsHost.runPastHiddenColours(Duration.ofSeconds(9))
        return home
    }

    /** What [value] gives once it gives something, the main thread running past the pills' hidden colours meanwhile. */
    private fun <T : Any> awaitPastPills(value: () -> T?): T {
        var answer: T? = null
        TabsHost.settlePastHiddenColours {
            answer = value()
            answer != null
        }
        return answer!!
    }

    /** [ActivityController.setup], step by step: each step lets the main thread run, past the pills' hidden colours. */
    private fun <A : Activity> setUpPastPills(page: ActivityController<A>): ActivityController<A> {
        listOf({ page.create() }, { page.start() }, { page.postCreate(null) }, { page.resume() }, { page.visible() })
            .forEach { step -> try { step() } catch (e: StringIndexOutOfBoundsException) { } }
        return page
    }

    /** [LocalServer.call] with the main thread running past the pills' hidden colours meanwhile. */
    private fun <T> callPastPills(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        return awaitPastPills { result }.getOrThrow()
    }

    private fun tabs(home: Activity): BottomIconAdapter {
        var adapter: BottomIconAdapter? = null
        TabsHost.settlePastHiddenColours {
            adapter = home.findViewById<RecyclerView>(R.id.rv_tab_list).adapter as? BottomIconAdapter
            adapter != null
        }
        return adapter!!
    }

    private fun clickTab(home: Activity, name: String) {
        val bar = home.findViewById<RecyclerView>(R.id.rv_tab_list)
        val item = (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_tab_name).text == name }
        item.performClick()
        TabsHost.runPastHiddenColours(Duration.ZERO)
    }

    /** The views of the windows on screen (pop-ups are windows of their own). */
    @Suppress("UNCHECKED_CAST")
    private fun popupViews(home: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global)
        return ArrayList(views as List<View>).filter { it !== home.window.decorView }
    }

    /** The view of [id] inside [root] (pop-up windows don't look inside their content with findViewById). */
    private fun find(root: View, id: Int): View? {
        if (root.id == id) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), id)?.let { return it }
        return null
    }

    @Test
    fun homeShowsTheServersTabsEachWithItsPageAndSwitchesPagesOnTap() {
        val home = openHome().get()
        val served = server.server.catalogue.tabs.map { it.asJsonObject.get("tabName").asString }
        assertEquals(served, tabs(home).data.map { it.tabName })

        val pages = (home as FragmentActivity).supportFragmentManager.fragments
        assertEquals(
            listOf("SpecialEffectContainerFragment", "TemplateFragment", "ImageMattingFragment", "PlayWaysFragment",
                "MineFragment"),
            pages.map { it.javaClass.simpleName }
        )
        assertFalse(pages[0].isHidden)

        clickTab(home, "Mine")
        assertTrue(pages[0].isHidden)
        assertFalse(pages[4].isHidden)
        assertEquals(4, tabs(home).selectedPosition)
    }

    @Test
    fun tabSwitchShowsTheLoadedInterstitialButNotOnTheEffectsTab() {
        AdNetwork.fillNext(0, false, "2") // the tab-switch interstitial
        val home = openHome().get()

        clickTab(home, "Effects")
        assertTrue(AdNetwork.getShown().isEmpty())

        clickTab(home, "Mine")
        assertEquals(listOf("2"), AdNetwork.getShown().map { it.ecpm })
    }

    @Test
    fun tabSwitchInterstitialWaitsEightSecondsBetweenShows() {
        AdNetwork.fillNext(0, false, "2")
        AdNetwork.fillNext(0, false, "3") // loaded again after the first show
        val home = openHome().get()

        clickTab(home, "Mine")
        clickTab(home, "Play Ways")
        assertEquals(listOf("2"), AdNetwork.getShown().map { it.ecpm })
    }

    @Test
    fun backOnTheHomeScreenAsksBeforeLeaving() {
        val home = openHome().get()
        home.onBackPressed()
        // the effects tab's category pills may arrive meanwhile and stop at their hidden colours
        TabsHost.settlePastHiddenColours { popupViews(home).any { find(it, R.id.tv_btn_exit) != null } }
        assertFalse(home.isFinishing)
    }

    @Test
    fun signedOutElsewhereTheHomeScreenClosesForTheLoginPage() {
        val home = openHome().get()
        EventBus.getDefault().dispatch(EventMessage<Any>(10001))
        val login = awaitPastPills { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className != MainActivity::class.java.name } }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aNewerVersionOnTheServerIsOfferedOnTheHomeScreen() {
        unnamed.ChannelConfig.instance.channel = "official"
        val home = openHome().get()
        val title = awaitPastPills { popupViews(home).firstNotNullOfOrNull { find(it, R.id.tv_new_version_title) } }
        assertEquals("New version 9.9.9", (title as TextView).text.toString())
    }

    /**
     * The home screen's check for the new-user cash welcome with the cash campaign's config in the store. The splash
     * stores the config, but the store's key for it is hidden (""), and the home screen's guest login and font list,
     * stored under the same key on the way, replace it before the home screen checks: the config is read again.
     */
    private fun checkCash(home: MainActivity) {
        callPastPills { NewUserCashActivityMgr.requestConfig() }
        home.viewModel.checkNewUserCash()
    }

    /** The new-user cash welcome's window, once its money is shown. */
    private fun welcome(home: Activity): View {
        var window: View? = null
        TabsHost.settlePastHiddenColours {
            window = popupViews(home).firstOrNull { find(it, R.id.iv_btn_double_receive) != null }
            (window?.let { find(it, R.id.tv_money) } as? TickerView)?.text?.isNotEmpty() == true
        }
        return window!!
    }

    /** C1: a new user's first home screen welcomes them with cash: after the reward ad (none fills) the money is paid. */
    @Test
    fun newUserCashWelcomePaysTheNewUserMoneyOnTheHomeScreen() {
        val home = openHome().get()
        checkCash(home)
        val window = welcome(home)
        assertEquals("0.30", (find(window, R.id.tv_money) as TickerView).text)
        assertEquals(1, NewUserCashActivityMgr.getCachedConfig()!!.indexCashStatus)
        assertEquals(0.30, NewUserCashActivityMgr.getCachedConfig()!!.userCashMoney, 0.001)

        val close = find(window, R.id.iv_btn_close)!!
        TabsHost.runPastHiddenColours(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, close.visibility) // shown three seconds after the money
        acceptTheNextTap()
        close.performClick()
        TabsHost.runPastHiddenColours(Duration.ofMillis(500))
        assertTrue(popupViews(home).none { find(it, R.id.iv_btn_double_receive) != null })
        assertEquals(View.VISIBLE, home.binding.lavNewUserCashFly.visibility)
    }

    /**
     * The cash page opens over the home screen, which is not started again, and the welcome stays. The
     * home opens it 1.5 s after it opens, when the campaign's config has lost its hidden store key (see [checkCash]):
     * here it is opened again with the config in the store. The page stops at its hidden colours (the withdraw line).
     */
    @Test
    fun theCashPageOpensOverTheHomeScreenAndTheWelcomeStays() {
        val home = openHome().get()
        assertNull(shadowOf(home).nextStartedActivity)
        checkCash(home)
        welcome(home)
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { NewUserCashActivityMgr.openCashPage(home) }
        assertTrue(stop.stackTrace.any { it.className == NewUserCashProgressDialog::class.java.name })
        TabsHost.runPastHiddenColours(Duration.ofSeconds(1))
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(popupViews(home).any { find(it, R.id.iv_btn_double_receive) != null })
    }

    @Test
    fun theWelcomeCashIsNotOfferedAgainOnceHad() {
        val home = openHome().get()
        callPastPills { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER) }
        checkCash(home)
        TabsHost.runPastHiddenColours(Duration.ofSeconds(1))
        assertTrue(popupViews(home).none { find(it, R.id.iv_btn_double_receive) != null })
    }

    /**
     * The interstitial of a returning user's home screen loads once the welcome cash closes and shows as it arrives;
     * the loaded-interstitial action two seconds later finds it closed and released, so it is shown once.
     */
    @Test
    fun aReturningUsersInterstitialAfterTheWelcomeCashIsShownOnce() {
        PreferenceStore.putBoolean("", true) // opened before: the first-open flag's key is hidden
        AdNetwork.fillNext(0, false, "1") // the tab-switch interstitial
        val home = openHome().get()
        checkCash(home)
        val window = welcome(home)
        AdNetwork.fillNext(0, false, "4") // the home screen's interstitial
        acceptTheNextTap()
        find(window, R.id.iv_btn_close)!!.performClick()
        TabsHost.runPastHiddenColours(Duration.ofMillis(500))
        assertEquals(listOf("4"), AdNetwork.getShown().map { it.ecpm })
        assertNull(home.interactiveAdWorker)

        var done = false
        home.lifecycleScope.launch { InteractiveAdLoadedAction(home).run(); done = true }
        TabsHost.runPastHiddenColours(Duration.ofSeconds(2))
        assertTrue(done)
        assertEquals(listOf("4"), AdNetwork.getShown().map { it.ecpm })
    }

    /** O (result): the baby prediction result's home button closes it over the home screen, which shows its play-ways tab. */
    @Test
    fun babyPredictionResultGoesBackToTheHomeScreensPlayWaysTab() {
        val home = openHome().get()
        val info = BabyPredictInfo(null, null, "", null, null, null, null, null, null, true)
        BabyPredictCompletedActivity.start(home, Gson().toJson(info))
        val result = setUpPastPills(
            Robolectric.buildActivity(BabyPredictCompletedActivity::class.java, shadowOf(home).nextStartedActivity)
        ).get()
        result.binding.ivBackToHome.performClick()
        TabsHost.runPastHiddenColours(Duration.ofMillis(100))
        assertTrue(result.isFinishing)
        assertFalse(home.isFinishing)
        assertEquals(4, tabs(home).data[tabs(home).selectedPosition].tabType)
        assertEquals("Play Ways", tabs(home).data[tabs(home).selectedPosition].tabName)
    }
}
