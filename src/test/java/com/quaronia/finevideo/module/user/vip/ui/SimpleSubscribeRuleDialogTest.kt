package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import android.os.Looper
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SimpleSubscribeRuleDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The sale rules open from the VIP page with the plan's agreement. Before they are shown the Agree button is
     * locked and repainted with two colours that are hidden strings: Color.parseColor("") refuses them, so the
     * rules stop there (SimpleSubscribeRuleDialog.updateAgreeButton).
     */
    @Test
    fun saleRulesStopAtTheAgreeButtonsHiddenColours() {
        val stop = runCatching {
            SimpleSubscribeRuleDialog.show(activity, AgreementDto("first purchase", "renewal"))
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue(stop.toString(), stop is StringIndexOutOfBoundsException)
        assertTrue(stop!!.stackTrace.any { it.methodName == "updateAgreeButton" })
    }
}
