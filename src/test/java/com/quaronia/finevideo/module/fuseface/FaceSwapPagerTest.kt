/*
 * Checks the face-swap pager's view model: loading a template's detail from the local server, then
 * collecting it for a signed-in guest. Collecting is checked on both sides, through the view
 * model's collect state and through the user's collects in the server state. An empty template id
 * leaves the detail unset.
 */
package com.quaronia.finevideo.module.fuseface

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailFragmentVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class FaceSwapPagerTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun facesSwapPageLoadsTheTemplateDetailAndCollectsIt() {
        // Collecting needs a signed-in user, whose id is looked up on the server below.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val vm = FuseFaceDetailFragmentVM()

        vm.loadDetail("2001")
        val detail = local.await { vm.detail.value }
        assertEquals("2001", detail.videoTemplateId)
        // The template starts out not collected for this user.
        assertFalse(detail.isCollect)

        vm.collectVideo("2001", 0)
        // `await` returns the collect state once it is set, and it must be true.
        assertTrue(local.await { vm.collectState.value })
        val user = local.server.state.users.getValue(UserVipManager.getUserId()!!)
        // `getValue` throws if the server holds no record for this user.
        assertTrue("2001" in user.collects)
    }

    @Test
    fun anEmptyTemplateIdAsksNothing() {
        val vm = FuseFaceDetailFragmentVM()
        vm.loadDetail("")
        // Checked right away, without waiting: an empty id must not produce a detail.
        assertEquals(null, vm.detail.value)
    }
}
