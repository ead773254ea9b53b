/*
 * Drives the PopupDialogManager from getInstance through four of its popups on a visible
 * Robolectric activity. For each popup it checks what the popup shows, which callback a click
 * reaches and how the popup closes. An open popup is held in manager.popupWindow, which is null
 * again once a click has dismissed it. tearDown dismisses any popup a test leaves open, so one
 * test's popup does not carry into the next.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralerel.effect.R
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem
import com.quaronia.finevideo.ui.widget.SeekBarView
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupDialogManagerTest {
    /**
     * setup() brings the activity to resumed and visible() attaches its window, so parent, set as
     * the content view, is live when a popup is shown over it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
    private val parent = FrameLayout(activity).also { activity.setContentView(it) }
    private val manager = PopupDialogManager.getInstance()

    /**
     * Reads through popupWindow, so it must be called while the popup is open; after a dismissing
     * click that field is null.
     */
    private fun content(): View = manager.popupWindow.contentView
    /**
     * The activity window's alpha: 1 is undimmed, and a lower value dims the page behind a popup.
     */
    private fun alpha() = activity.window.attributes.alpha
    /**
     * Runs the tasks queued on the main looper, for work a click posts instead of doing at once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() = manager.dismissPopup()

    @Test
    fun shareDialogDimsThePageAndHandsOnThePickedTarget() {
        val picked = mutableListOf<SHARE_MEDIA>()
        // With false as the third argument, the tv_share_kou entry is hidden, as checked below.
        manager.showShareDialog(activity, parent, false) { picked += it }
        assertTrue(manager.popupWindow.isShowing)
        assertEquals(0.7f, alpha())
        assertEquals(View.GONE, content().findViewById<View>(R.id.tv_share_kou).visibility)

        // The pyq entry hands on WEIXIN_CIRCLE exactly once, then closes the popup and restores
        // the alpha from 0.7 to 1.
        content().findViewById<View>(R.id.tv_share_pyq).performClick()
        assertEquals(listOf(SHARE_MEDIA.WEIXIN_CIRCLE), picked)
        assertNull(manager.popupWindow)
        assertEquals(1f, alpha())
    }

    @Test
    fun payMethodPickerMarksTheChosenMethodAndOnlyHandsTheClickOn() {
        val clicked = mutableListOf<String>()
        // With 1 as the chosen method, the check mark shows on the WeChat row and is hidden on the
        // Alipay row.
        manager.showPayMethodDialog(activity, parent, 1, { clicked += "wechat" }, { clicked += "alipay" })
        // The content view is kept before the click, because the click drops popupWindow.
        val view = content()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_wechat_pay).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_alipay).visibility)

        // The click reaches only the Alipay callback; the WeChat callback is not called, and the
        // popup closes.
        view.findViewById<View>(R.id.fl_alipay).performClick()
        assertEquals(listOf("alipay"), clicked)
        assertNull(manager.popupWindow)
    }

    @Test
    fun materialEditPanelEnablesResetAfterAnEditAndHidesTheListWhileOpen() {
        val calls = mutableListOf<String>()
        // The list is added to parent so that its visibility can be watched while the panel is
        // open.
        val list = RecyclerView(activity).also { parent.addView(it) }
        manager.showEditMaterial(activity, list, false, object : PopupDialogManager.EditMaterialListener {
            override fun onBigger() { calls += "bigger" }
            override fun onSmaller() { calls += "smaller" }
            override fun onReset() { calls += "reset" }
            override fun onConfirm() { calls += "confirm" }
            override fun onSeekChanged(seekProcess: Int) { calls += "seek:$seekProcess" }
            override fun onChangeMaterial() { calls += "change" }
            override fun onRotate() { calls += "rotate" }
        })
        val view = content()
        val reset = view.findViewById<View>(R.id.tv_reset)
        assertEquals(View.INVISIBLE, list.visibility)

        // Only the button clicks reach the listener. Setting the seek bar to 30 in code adds no
        // "seek:30" call. Reset then sets the bar back to 0, disables itself and reports onReset.
        view.findViewById<View>(R.id.tv_material_bigger).performClick()
        assertTrue(reset.isEnabled)
        view.findViewById<SeekBarView>(R.id.seekbar).progress = 30
        reset.performClick()
        assertFalse(reset.isEnabled)
        assertEquals(0, view.findViewById<SeekBarView>(R.id.seekbar).progress)
        assertEquals(listOf("bigger", "reset"), calls)

        // Dismissing the panel brings the hidden list back to VISIBLE.
        manager.dismissPopup()
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun diyPreviewArrowsFollowTheShownTemplateAndMakeHandsItOn() {
        // Counting starts from zero here, so the single event counted below comes from the page
        // turn.
        SensorsDataAPI.sharedInstance().clearTrackedEvents()
        // With two items, index 0 is the first and index 1 is the last. At 0 the previous arrow is
        // hidden, and at 1 the next arrow is hidden.
        val items = listOf(
            DiyTemplateItem("1", "first", "", 4, 0, "", 0),
            DiyTemplateItem("2", "second", "", 4, 0, "", 0)
        )
        val made = mutableListOf<DiyTemplateItem?>()
        manager.showDiyPreview(activity, parent, items, 0, object : PreviewActionListener {
            override fun onExport(templateItem: DiyTemplateItem?) {}
            override fun onShareWechat(templateItem: DiyTemplateItem?) {}
            override fun onShareQq(templateItem: DiyTemplateItem?) {}
            override fun onMake(templateItem: DiyTemplateItem?) { made += templateItem }
        })
        val view = content()
        val previous = view.findViewById<ImageView>(R.id.iv_previous)
        val next = view.findViewById<ImageView>(R.id.iv_next)
        assertEquals(View.INVISIBLE, previous.visibility)

        next.performClick()
        // The arrows are checked only after the main looper has run.
        idle()
        assertEquals(View.VISIBLE, previous.visibility)
        assertEquals(View.INVISIBLE, next.visibility)
        assertEquals(1, SensorsDataAPI.sharedInstance().getTrackedEvents().size)

        previous.performClick()
        idle()
        assertEquals(View.INVISIBLE, previous.visibility)
        assertEquals(View.VISIBLE, next.visibility)

        // After going back, the shown template is items[0], so make hands on that item and closes
        // the popup.
        view.findViewById<View>(R.id.btn_make).performClick()
        assertEquals(listOf(items[0]), made)
        assertNull(manager.popupWindow)
    }
}
