/*
 * Checks BaseActivity through a small subclass that records its hook calls. The layout sits under
 * a title bar whose text comes from getTitleText, and the back button runs handleBack and closes
 * the page. setTitleBar falls back to its second argument when the title is empty and hides the
 * bar for null. checkPermissions asks only for missing permissions and runs the granted or denied
 * callback according to the answer.
 */
package com.quaronia.finevideo.base

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class TitledPage : BaseActivity() {
        val calls = mutableListOf<String>()
        /**
         * Any layout with a tv_left view serves as the content here.
         */
        override fun getLayoutId() = R.layout.dialog_draft_tip_layout
        override fun getTitleText(): String? = "Feedback"
        override fun initView(savedInstanceState: android.os.Bundle?) { calls += "initView" }
        override fun initData(savedInstanceState: android.os.Bundle?) { calls += "initData" }
        override fun handleBack() { calls += "handleBack"; super.handleBack() }
    }

    @Test
    fun titledPageShowsItsLayoutUnderTheTitleAndItsBackButtonClosesIt() {
        val page = Robolectric.buildActivity(TitledPage::class.java).setup().get()

        // setup() runs create, which calls initView before initData.
        assertEquals(listOf("initView", "initData"), page.calls)
        assertNotNull(page.findViewById<TextView>(R.id.tv_left))
        assertEquals("Feedback", page.findViewById<TextView>(R.id.base_tv_title).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.base_title_bar).visibility)

        page.findViewById<View>(R.id.base_iv_back).performClick()

        assertEquals("handleBack", page.calls.last())
        assertTrue(page.isFinishing)
    }

    @Test
    fun titleFallsBackWhenEmptyAndTheBarHidesWithoutAny() {
        val page = Robolectric.buildActivity(TitledPage::class.java).setup().get()
        val bar = page.findViewById<View>(R.id.base_title_bar)

        // The empty first title is replaced by the second argument.
        page.setTitleBar("", "Collection")
        assertEquals("Collection", page.findViewById<TextView>(R.id.base_tv_title).text.toString())
        assertEquals(View.VISIBLE, bar.visibility)

        page.setTitleBar(null)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun checkPermissionsAsksForMissingOnesAndRunsGrantedOrDeniedByTheAnswer() {
        val page = Robolectric.buildActivity(TitledPage::class.java).setup().get()
        val results = mutableListOf<String>()
        val camera = listOf(Manifest.permission.CAMERA)

        // CAMERA is not granted yet, so this asks for it, and neither callback runs until the
        // answer comes.
        page.checkPermissions(camera, "", { results += "granted" }, { results += "denied" }, true)
        val request = shadowOf(page).lastRequestedPermission
        assertEquals(camera, request.requestedPermissions.toList())
        // The test gives the answer itself, since Robolectric shows no permission dialog.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("denied"), results)

        shadowOf(page.application).grantPermissions(Manifest.permission.CAMERA)
        // With the permission already granted, the granted callback runs at once and no new
        // request is made.
        page.checkPermissions(camera, "", { results += "granted" }, { results += "denied" }, true)
        assertEquals(listOf("denied", "granted"), results)
    }
}
