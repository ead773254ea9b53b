package com.quaronia.finevideo.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.notification.NiceForegroundService
import com.quaronia.finevideo.module.pushdialog.NicePushActivity
import com.quaronia.finevideo.module.shortcut.ShortcutType
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.quaronia.server.HomeHandlers
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.yao.guang.ads.AdNetwork
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.SignHelper

/**
 * The ways into the home screen from outside (the push pop-up, a push message, the pinned notification, the
 * launcher shortcuts and the wallpaper float ball), each read by MainActivity.handleIntent, which claims the entry's
 * cash reward on the server replacement. The action and every extra's key are hidden strings (""), so all extras
 * land under one key and the push-message and pinned-notification actions are both "".
 */
@RunWith(RobolectricTestRunner::class)
class HomeEntriesTest {
    @get:Rule
    val server = LocalServer()

    /** The home screen runs as the lite build (see HomeScreenTest: the full build's sub-tab colours are hidden). */
    @Before
    fun liteBuild() {
        AdNetwork.reset()
        SensorsDataAPI.sharedInstance().clearTrackedEvents()
        AppContext.instance.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("lite_version", true).commit()
    }

    /** The home screens this test opened. */
    private val opened = ArrayList<ActivityController<MainActivity>>()

    /**
     * The home screens are closed, so that the answers still on their way to them (the effects tab's pills, painted
     * with hidden colours) find no page of theirs in the tests that follow.
     */
    @After
    fun tearDown() {
        opened.forEach { home ->
            listOf({ home.pause() }, { home.stop() }, { home.destroy() })
                .forEach { step -> try { step() } catch (e: StringIndexOutOfBoundsException) { } catch (e: IllegalStateException) { } }
        }
        AdNetwork.reset()
    }

    private val app get() = ApplicationProvider.getApplicationContext<AppContext>()

    /** The home screen opened with [intent], once its tabs from the server are drawn and its start-up checks ran. */
    private fun openHome(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java, intent)
        opened.add(home)
        try {
            home.setup()
            home.windowFocusChanged(true)
        } catch (e: StringIndexOutOfBoundsException) { // a pill's hidden colour, drawn on the way
        }
        TabsHost.settlePastHiddenColours {
            val tabs = home.get().findViewById<RecyclerView>(R.id.rv_tab_list).adapter as? BottomIconAdapter
            tabs != null && tabs.itemCount > 0 && home.get().viewModel.listUpdated
        }
        TabsHost.runPastHiddenColours(Duration.ofSeconds(9))
        return home
    }

    /**
     * The cash campaign's and the sign-in campaign's configs in the store, as the entry's reward checks read them.
     * The cash config is stored under a hidden key (""), where the home screen's own answers replace it: it is asked
     * again right before the entry comes.
     */
    private fun campaignsRunning() {
        callPastPills { SignHelper.fetchSignConfig() }
        callPastPills { NewUserCashActivityMgr.requestConfig() }
    }

    /** The result of a suspending call to the server, the main thread running past the pills' hidden colours meanwhile. */
    private fun <T> callPastPills(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        TabsHost.settlePastHiddenColours { result != null }
        return result!!.getOrThrow()
    }

    /** The reward types the server recorded as claimed by this test's user. */
    private fun claimed(): Set<Int> {
        val prefix = "${System.identityHashCode(server.server.state)}:"
        return HomeHandlers.claimed.filterKeys { it.startsWith(prefix) }.values.flatten().toSet()
    }

    /** Gives [intent] to the open home screen (it is singleTask: an entry reaches it as a new intent). */
    private fun deliver(home: ActivityController<MainActivity>, intent: Intent) {
        campaignsRunning()
        try {
            home.newIntent(intent)
        } catch (e: StringIndexOutOfBoundsException) {
        }
    }

    private fun awaitClaimed(type: NewUserCashRewardType): Set<Int> {
        TabsHost.settlePastHiddenColours { type.type in claimed() }
        TabsHost.runPastHiddenColours(Duration.ofMillis(500))
        return claimed()
    }

    /**
     * The push pop-up's tap starts the home screen with its Boolean flag: the PUSH_DIALOG reward is claimed. The
     * wallpaper float ball's flag (MainActivity.kt:1007) is read under the same hidden key, so it is set too and its
     * WALLPAPER_FLOAT_BALL reward is replaced by PUSH_DIALOG (MainActivity.kt:1038): an intent from the float ball,
     * which has no builder in the sources, carries the same single Boolean and ends the same way.
     */
    @Test
    fun pushPopupTapClaimsThePushDialogRewardAndTheFloatBallFlagEndsTheSame() {
        val home = openHome()
        // set up step by step: the home screen's late answers may stop a step's idling at their hidden colours
        val popup = Robolectric.buildActivity(NicePushActivity::class.java).let { page ->
            listOf({ page.create() }, { page.start() }, { page.postCreate(null) }, { page.resume() }, { page.visible() })
                .forEach { step -> try { step() } catch (e: StringIndexOutOfBoundsException) { } }
            page.get()
        }
        popup.binding.ivNotice.performClick()
        val entry = shadowOf(popup).nextStartedActivity
        assertEquals(MainActivity::class.java.name, entry.component?.className)

        deliver(home, entry)
        val claimed = awaitClaimed(NewUserCashRewardType.PUSH_DIALOG)
        assertFalse(NewUserCashRewardType.WALLPAPER_FLOAT_BALL.type in claimed)
    }

    /**
     * A push message (action "", its JSON under the one extra key) with actionType 1 claims the MSG_PUSH_NOTIFICATION
     * reward and is tracked with its title. No push receiver in the sources builds this intent; it is built as
     * handleIntent reads it. The tracked event's name is hidden ("").
     */
    @Test
    fun pushMessageOfActionType1ClaimsThePushMessageRewardAndIsTracked() {
        val home = openHome()
        val message = Intent(app, MainActivity::class.java).setAction("")
            .putExtra("", """{"actionType":1,"title":"Weekend effects","send_time":"1700000000000"}""")

        deliver(home, message)
        awaitClaimed(NewUserCashRewardType.MSG_PUSH_NOTIFICATION)
        val tracked = SensorsDataAPI.sharedInstance().trackedEvents.filter { it.properties.optString("nice_push_title") == "Weekend effects" }
        assertEquals(1, tracked.size)
    }

    /** A push message of another action type is neither rewarded nor tracked. */
    @Test
    fun pushMessageOfAnotherActionTypeGivesNoReward() {
        val home = openHome()
        val message = Intent(app, MainActivity::class.java).setAction("")
            .putExtra("", """{"actionType":2,"title":"Weekend effects"}""")

        deliver(home, message)
        TabsHost.runPastHiddenColours(Duration.ofSeconds(2))
        assertFalse(NewUserCashRewardType.MSG_PUSH_NOTIFICATION.type in claimed())
        assertTrue(SensorsDataAPI.sharedInstance().trackedEvents.none { it.properties.optString("nice_push_title") == "Weekend effects" })
    }

    /**
     * The pinned notification's receive button builds its intent with the pinned-notification action, which is hidden
     * (""), like the push-message action: handleIntent's first branch (MainActivity.kt:953) takes it, and its pinned
     * branch (MainActivity.kt:974, the PINNED_NOTIFICATION reward and the face detail pager) is never reached. The
     * notification's extras share the hidden key, the last put (the banner index, an Int) survives, so there is no
     * push JSON: the branch logs and ends without a reward (MainActivity.kt:969).
     */
    @Test
    fun pinnedNotificationReceiveButtonStopsInThePushMessageBranchWithoutAReward() {
        val home = openHome()
        val service = Robolectric.buildService(NiceForegroundService::class.java).get()
        val entry = shadowOf(service.createPendingIntent(receiveBtnClick = true)).savedIntent
        assertEquals(MainActivity::class.java.name, entry.component?.className)
        assertEquals("", entry.action)

        deliver(home, entry)
        TabsHost.runPastHiddenColours(Duration.ofSeconds(2))
        assertTrue(claimed().none { it == NewUserCashRewardType.PINNED_NOTIFICATION.type || it == NewUserCashRewardType.MSG_PUSH_NOTIFICATION.type })
        assertNull(shadowOf(home.get()).nextStartedActivity?.takeIf { it.component?.className != MainActivity::class.java.name })
    }

    /**
     * A launcher shortcut's intent carries its ShortcutType id and its tv id, both under the one hidden key: the tv id,
     * put last, replaces the id, so the withdraw shortcut falls to the other-id branch and claims HUNDRED_CASH
     * (MainActivity.kt:1032) instead of RECEIVE_REDPACKET_WITHDRAW; the shortcut tutorial shows three seconds later.
     * No shortcut builder is in the sources; the intent is built as handleIntent reads it.
     */
    @Test
    fun withdrawShortcutClaimsHundredCashAndShowsTheTutorialThreeSecondsLater() {
        val home = openHome()
        val shortcut = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra("", ShortcutType.RECEIVE_REDPACKET_TO_WITHDRAW.id)
            .putExtra("", "tv_withdraw")

        deliver(home, shortcut)
        val claimed = awaitClaimed(NewUserCashRewardType.HUNDRED_CASH)
        assertFalse(NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW.type in claimed)
        TabsHost.runPastHiddenColours(Duration.ofSeconds(3))
        val tutorial = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.tutorial_title_shell), shadowOf(tutorial).title.toString())
    }

    /** The shortcut's ids are told apart: the withdraw id alone claims RECEIVE_REDPACKET_WITHDRAW. */
    @Test
    fun withdrawShortcutIdAloneClaimsTheWithdrawReward() {
        val home = openHome()
        val shortcut = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra("", ShortcutType.RECEIVE_REDPACKET_TO_WITHDRAW.id)

        deliver(home, shortcut)
        awaitClaimed(NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW)
    }

    /**
     * An entry that arrives before the tab list is handled does nothing then (MainActivity.kt:942), and is handled
     * once the list is updated (MainVM.updateSelectedIds, through the page's refresh, MainActivity.kt:322).
     */
    @Test
    fun anEntryBeforeTheTabListWaitsForIt() {
        val entry = Intent(app, MainActivity::class.java).putExtra("", true)
        val home = Robolectric.buildActivity(MainActivity::class.java, entry).create()
        opened.add(home)
        assertFalse(home.get().viewModel.listUpdated)
        assertTrue(home.get().viewModel.tabsLoaded) // marked to be handled on the list's refresh
        assertTrue(claimed().isEmpty())

        try {
            home.start().postCreate(null).resume().visible()
        } catch (e: StringIndexOutOfBoundsException) {
        }
        TabsHost.runPastHiddenColours(Duration.ofSeconds(9)) // the start-up's own answers, the tab list not asked for (no window focus)
        assertTrue(claimed().isEmpty())
        home.get().viewModel.updateSelectedIds(ArrayList()) // as onMainReady marks the list
        TabsHost.runPastHiddenColours(Duration.ofSeconds(1))
        assertFalse(home.get().viewModel.tabsLoaded) // handled now (the reward's claim: the tests above)
    }

    /** A reward the user has had already is refused by the server: nothing more is recorded and the page goes on. */
    @Test
    fun anEntrysRewardHadAlreadyIsNotPaidAgain() {
        val home = openHome()
        callPastPills { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.PUSH_DIALOG) }
        val before = HomeHandlers.cash.toMap()

        deliver(home, Intent(app, MainActivity::class.java).putExtra("", true))
        TabsHost.runPastHiddenColours(Duration.ofSeconds(2))
        assertEquals(before, HomeHandlers.cash.toMap())
        assertFalse(home.get().isFinishing)
    }
}
