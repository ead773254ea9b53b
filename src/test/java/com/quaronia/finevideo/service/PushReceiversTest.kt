/*
 * Checks two push service wrappers against their push libraries under Robolectric.
 * VivoPushServiceImpl is initialised and reports type 6, and its alias bind and unbind are read
 * back through PushClient's alias set. OppoPushService, once initialised, is expected to be the
 * callback HeytapPushManager returns.
 */
package com.quaronia.finevideo.service

import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.service.impl.VivoPushServiceImpl
import com.vivo.push.PushClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.OppoPushService

@RunWith(RobolectricTestRunner::class)
class PushReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pushReceiversBindAliasesAndRegisterForResults() {
        val vivo = VivoPushServiceImpl()
        vivo.initPush(app)
        assertEquals(6, vivo.getType())
        assertTrue(vivo.bindAlias2(app, "user-1"))
        // The alias set holds exactly the bound alias.
        assertEquals(setOf("user-1"), PushClient.getInstance(app).aliases)
        assertTrue(vivo.unbindAlias(app, "user-1"))
        assertTrue(PushClient.getInstance(app).aliases.isEmpty())
        // A null context makes the bind return false.
        assertFalse(vivo.bindAlias2(null, "user-2"))

        val oppo = OppoPushService()
        oppo.initPush(app)
        assertSame(oppo, HeytapPushManager.getCallback())
    }
}
