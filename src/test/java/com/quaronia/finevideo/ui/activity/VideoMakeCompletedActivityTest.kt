/*
 * Checks the page shown after a video has been made. Each test saves a guest login, builds a made
 * video whose file sits in the cache folder, passes it in the intent and opens the page with the
 * main looper idled. recommended waits for the bottom list's cards, and card measures and lays out
 * that list so a holder can be found. eventsOf collects the EventBus messages posted while an
 * action runs. The tests cover playback, the server's notice of the made work, the
 * recommendations, going home, the watermark and VIP round trip, exporting, the network check,
 * tracking, and the failure and back cases.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.File
import java.time.Duration
import kotlinx.android.synthetic.main.activity_video_make_completed.gv_dialog_process
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_call_home
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_cant_find_creation
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_export
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_share_wechat
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_toolbar_more
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_water_mark
import kotlinx.android.synthetic.main.activity_video_make_completed.iv_water_mark_tip
import kotlinx.android.synthetic.main.activity_video_make_completed.rv_bottom
import kotlinx.android.synthetic.main.activity_video_make_completed.tv_export_tip
import kotlinx.android.synthetic.main.activity_video_make_completed.tv_like
import kotlinx.android.synthetic.main.activity_video_make_completed.video_view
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
import org.robolectric.shadows.ShadowToast
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MAIN_ACTIVITY_CLASS
import unnamed.MainEvent
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class VideoMakeCompletedActivityTest {
    @get:Rule
    val local = LocalServer()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        // Saved before any page opens, so getUserId gives the id that the server's work id and the
        // VIP payment are checked against.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        acceptTheNextTap()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * idleFor runs every main-looper task due within the next second of the shadow clock, not only
     * those due now.
     */
    private fun nextTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The video made from template [templateId], as the making pages hand it on. */
    private fun madeVideo(templateId: String, videoType: Int = 1) =
        VideoDetailModel(videoTemplateId = templateId, templateName = "Spring walk").apply {
            // The file is named after the template, so the two pages opened in one test keep
            // separate files.
            val file = File(context.cacheDir, "made-$templateId.mp4")
            // Byte i holds i as a signed byte (200 becomes -56), so the export check has varied
            // content to compare byte for byte.
            file.writeBytes(ByteArray(256) { it.toByte() })
            outputPath = file.path
            this.videoType = videoType
        }

    // The page's extras share one hidden key, so the intent carries the made video alone: the save-only flag,
    // the page type, the video's size and the source keep their defaults.
    private fun open(detail: VideoDetailModel?): VideoMakeCompletedActivity {
        val intent = Intent(context, VideoMakeCompletedActivity::class.java)
        // With no detail the extra is left out entirely, which the failure test relies on.
        if (detail != null) intent.putExtra(StringDecoder.decode("", ""), detail)
        // Idling after setup lets the tasks the page posted while starting run before any check.
        return Robolectric.buildActivity(VideoMakeCompletedActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun recommended(page: VideoMakeCompletedActivity): List<VideoItem> {
        val adapter = page.rv_bottom.adapter as VideoListAdapter
        // The takeIf yields null until the list has a card; toList then copies the data, so later
        // adapter changes leave the returned list as it is.
        local.await { adapter.itemCount.takeIf { it > 0 } }
        return adapter.data.toList()
    }

    /** The card of recommendation [position], once the list is laid out. */
    private fun card(page: VideoMakeCompletedActivity, position: Int): View {
        // Exact specs give the list a fixed 1080 by 4000 box. Laying it out binds the cards that
        // fit; a position outside that box has no holder, and the !! would fail.
        page.rv_bottom.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        page.rv_bottom.layout(0, 0, 1080, 4000)
        return page.rv_bottom.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The events the page posts while [action] runs. */
    private fun eventsOf(action: () -> Unit): List<EventMessage<*>> {
        val events = mutableListOf<EventMessage<*>>()
        // Only messages the subscription receives before it is disposed are collected, so anything
        // posted later in the test is left out.
        val subscription = EventBus.getDefault().observe(EventMessage::class.java).subscribe { events += it }
        action()
        subscription.dispose()
        return events
    }

    @Test
    fun videoResultPagePlaysTheMadeVideoAndTellsTheServerItWasMade() {
        // Today's date is taken before the page opens, in the format the stored mark is compared
        // against.
        val today = DateTimeUtils.formatDate(DateTimeUtils.currentDate(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val page = open(madeVideo("1001"))

        assertTrue(page.video_view.isPlaying)
        // the export of the made video is done, so the wait ends and the home button stands in for the menu
        assertEquals(View.GONE, page.gv_dialog_process.visibility)
        assertEquals(View.VISIBLE, page.tv_export_tip.visibility)
        assertEquals(View.VISIBLE, page.iv_call_home.visibility)
        assertEquals(View.GONE, page.iv_toolbar_more.visibility)
        // the finish notice answers the saved work's id; the day's query of the works marks the day
        val userId = UserVipManager.getUserId()
        // await hands back the value it waited for: the user's id followed by -1.
        assertEquals("$userId-1", local.await { page.videoDetail?.userWorkId })
        // The block yields null until the stored mark equals today, so a mark from an earlier day
        // keeps the wait going.
        assertEquals(today, local.await { PreferenceStore.getString(StringDecoder.decode("", ""))?.takeIf { it == today } })
    }

    @Test
    fun recommendedTemplatesFollowTheMadeOneAndOpenTheirDetails() {
        val page = open(madeVideo("1001"))

        val items = recommended(page)
        assertEquals(View.VISIBLE, page.tv_like.visibility)
        // the made template's category first, the made template left out, the operation item last
        assertEquals("1002", items.first().id)
        assertFalse(items.any { it.id == "1001" })
        assertEquals(2, items.last().itemType)
        // a page of ten of the catalogue's other templates
        val others = local.server.catalogue.templates.getAsJsonArray("templates").size() - 1
        assertEquals(minOf(10, others), items.count { it.itemType == 1 })

        // Card 0 is the first template, 1002, checked above.
        card(page, 0).performClick()
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, detail.component?.className)
    }

    @Test
    fun recommendedOperationItemOpensItsHomeTab() {
        val page = open(madeVideo("1001"))
        val items = recommended(page)

        // The last index holds the operation item, itemType 2.
        val events = eventsOf { card(page, items.lastIndex).performClick() }
        // The home screen is started through the application, so the application's shadow records
        // the intent, not the page's.
        assertEquals(MAIN_ACTIVITY_CLASS, shadowOf(context as Application).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
        // Exactly one message, code 10034, which carries the tab to open.
        assertEquals(listOf(10034), events.map { it.code })
        assertEquals(MainEvent(1, -1, "102"), events.single().data)
    }

    @Test
    fun homeButtonGoesBackToTheHomeScreen() {
        val page = open(madeVideo("1001"))
        val events = eventsOf { page.iv_call_home.performClick() }
        assertEquals(MAIN_ACTIVITY_CLASS, shadowOf(context as Application).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
        // The home button posts only code 10025, unlike the operation item.
        assertEquals(listOf(10025), events.map { it.code })
    }

    @Test
    fun watermarkGoesOnlyForVipAndSavingExportsTheVideo() {
        // a template video carries no watermark
        val template = open(madeVideo("2001", videoType = 2))
        // videoType 2 hides the watermark button and keeps the mark off the player.
        assertEquals(View.GONE, template.iv_water_mark.visibility)
        assertFalse(template.video_view.hasWaterMark)

        val page = open(madeVideo("1001"))
        assertEquals(View.VISIBLE, page.iv_water_mark.visibility)
        assertEquals(View.VISIBLE, page.iv_water_mark_tip.visibility)
        assertTrue(page.video_view.hasWaterMark)

        // removing it leads to the VIP page
        page.iv_water_mark.performClick()
        // The VIP page is opened for a result with request code 1009, which receiveResult answers
        // below.
        val vip = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component?.className)
        assertEquals(1009, vip.requestCode)

        // coming back from it unpaid keeps the watermark; once the user is VIP it goes
        shadowOf(page).receiveResult(vip.intent, Activity.RESULT_CANCELED, null)
        assertTrue(page.video_view.hasWaterMark)
        // Paying on the server alone is not enough: the login is saved again so the local VIP
        // state reads as active before RESULT_OK arrives.
        local.payVipWeek(UserVipManager.getUserId()!!)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        shadowOf(page).receiveResult(vip.intent, Activity.RESULT_OK, null)
        assertEquals(View.GONE, page.iv_water_mark.visibility)
        assertFalse(page.video_view.hasWaterMark)
        assertFalse(page.showWaterMark)

        // saving copies the made video into the export folder
        val exports = File(FileUtils.getExportDir())
        // Files already in the export folder are counted, so only a new one ends the wait.
        val before = exports.listFiles()?.size ?: 0
        // The clock moves on a second before the export tap, which follows the watermark tap
        // earlier in this test.
        nextTap()
        page.iv_export.performClick()
        // Of the files added, the newest by modification time is taken as the copy.
        val copy = local.await { exports.listFiles()?.takeIf { it.size > before }?.maxByOrNull { it.lastModified() } }
        // Lists are compared because assertEquals on two arrays would compare their identities,
        // not their bytes.
        assertEquals(File(page.videoDetail!!.outputPath!!).readBytes().toList(), copy.readBytes().toList())
        // Exporting stops playback.
        assertFalse(page.video_view.isPlaying)
    }

    @Test
    fun sharingToWeChatNeedsTheNetwork() {
        val page = open(madeVideo("1001"))
        // A null active network makes the page see no connection.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        page.iv_share_wechat.performClick()
        assertTrue(ShadowToast.showedToast(page.getString(R.string.toast_network_error)))
        // nothing is exported: the video plays on
        assertTrue(page.video_view.isPlaying)
    }

    @Test
    fun helpExplainsWhereSavedWorksAre() {
        val page = open(madeVideo("1001"))
        page.iv_cant_find_creation.performClick()
        assertEquals(SimpleActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun pageViewIsTrackedOnceHoweverOftenThePageRegainsFocus() {
        val intent = Intent(context, VideoMakeCompletedActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), madeVideo("1001"))
        val controller = Robolectric.buildActivity(VideoMakeCompletedActivity::class.java, intent).setup()
        idle()
        val events = SensorsDataAPI.sharedInstance()
        // Counted after setup and idling, so events tracked while the page started are left out of
        // the comparison.
        val before = events.trackedEvents.size
        controller.windowFocusChanged(true)
        // The first focus adds one page-view event; losing and regaining focus adds none.
        assertEquals(before + 1, events.trackedEvents.size)
        controller.windowFocusChanged(false)
        controller.windowFocusChanged(true)
        assertEquals(before + 1, events.trackedEvents.size)
    }

    @Test
    fun pageWithoutAMadeVideoSaysTheMakingFailedAndCloses() {
        val page = open(null)
        assertTrue(page.isFinishing)
        // A page given no made video reports failure with a toast and finishes right after
        // opening.
        assertTrue(ShadowToast.showedToast(page.getString(R.string.toast_merge_video_faild)))
    }

    @Test
    fun backWhileTheMadeVideoPlaysLeavesThePage() {
        val page = open(madeVideo("1001"))
        assertTrue(page.video_view.isPlaying)
        // onBackPressed is deprecated in newer Android APIs, and it is called directly here.
        @Suppress("DEPRECATION")
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
