package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MAIN_ACTIVITY_CLASS

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val server = LocalServer()

    /** The home screen's class; these tests wait (are skipped) while it is not in the build. */
    private val homeClass: Class<out Activity>? =
        try { Class.forName(MAIN_ACTIVITY_CLASS).asSubclass(Activity::class.java) } catch (e: ClassNotFoundException) { null }

    @Before
    fun homeScreenIsBuilt() = assumeTrue("the home screen is not in the build yet", homeClass != null)

    @After
    fun tearDown() = AdNetwork.reset()

    /** The home screen as the splash opens it, once its tabs from the server are drawn. */
    private fun openHome(): ActivityController<out Activity> {
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        val home = Robolectric.buildActivity(homeClass!!, Intent().setClassName(app, MAIN_ACTIVITY_CLASS)).setup()
        home.windowFocusChanged(true)
        val tabs = tabs(home.get())
        server.await { tabs.recyclerView.getChildAt(tabs.itemCount - 1).takeIf { tabs.itemCount > 0 } }
        // past the start-up checks and the interstitial's first eight seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        return home
    }

    private fun tabs(home: Activity) =
        server.await { home.findViewById<RecyclerView>(R.id.rv_tab_list).adapter as? BottomIconAdapter }

    private fun clickTab(home: Activity, name: String) {
        val bar = home.findViewById<RecyclerView>(R.id.rv_tab_list)
        val item = (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_tab_name).text == name }
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popupViews(home).any { find(it, R.id.tv_btn_exit) != null })
        assertFalse(home.isFinishing)
    }

    @Test
    fun signedOutElsewhereTheHomeScreenClosesForTheLoginPage() {
        val home = openHome().get()
        EventBus.getDefault().dispatch(EventMessage<Any>(10001))
        val login = server.await { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className != MAIN_ACTIVITY_CLASS } }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aNewerVersionOnTheServerIsOfferedOnTheHomeScreen() {
        unnamed.ChannelConfig.instance.channel = "official"
        val home = openHome().get()
        val title = server.await { popupViews(home).firstNotNullOfOrNull { find(it, R.id.tv_new_version_title) } }
        assertEquals("New version 9.9.9", (title as TextView).text.toString())
    }
}
