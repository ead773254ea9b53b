/*
 * Reads the merged manifest through the package manager and inflates every listed generated view
 * binding. A changed launcher, a changed home launch mode, or a layout whose views no longer match
 * its binding fails here.
 */
package com.quaronia.finevideo.base

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManifestAndLayoutsTest {

    /**
     * An empty activity that exists only to give a context and an inflater for the checks.
     */
    class Host : AppCompatActivity()

    @Test
    fun launcherIsTheSplashScreenAndTheHomeScreenIsSingleTask() {
        val context = Robolectric.buildActivity(Host::class.java).get().applicationContext
        val pm = context.packageManager

        /**
         * The launch intent resolves to the activity that carries the launcher intent filter, so
         * its class name shows which screen opens the app.
         */
        val launch = pm.getLaunchIntentForPackage(context.packageName)
        assertEquals("com.quaronia.finevideo.module.splash.SplashActivity", launch?.component?.className)
        /**
         * Looks up the home screen's manifest entry by class name; getActivityInfo throws if no
         * such activity is declared.
         */
        val main = pm.getActivityInfo(ComponentName(context, "com.quaronia.finevideo.ui.activity.MainActivity"), 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.launchMode)
    }

    @Test
    fun everyBindingFindsItsViewsInItsLayout() {
        val inflater = LayoutInflater.from(Robolectric.buildActivity(Host::class.java).setup().get())
        val names = listOf(
            "ActivityCompleted", "ActivityEditFace", "ActivityEmojiClassify", "ActivityFuseFaceDetail",
            "ActivityFuseFaceEdit", "ActivityFuseFaceResult", "ActivityHistoryCreation", "ActivityImageEdit",
            "ActivityImageMakeCompleted", "ActivityImageMattingDetail", "AppwidgetBannerList",
            "DialogCommonCashDoubleReward", "DialogDraftTipLayout", "DialogExitNewUserGuideBVip",
            "DialogExitVipWithTryTimes", "LayoutProgressWithNum"
        )
        // Each name maps to the generated class with the suffix Binding. Its static
        // inflate(LayoutInflater) is invoked by reflection with a null receiver, so a name with no
        // generated class fails in Class.forName.
        names.forEach { name ->
            val cls = Class.forName("com.quaronia.finevideo.databinding.${name}Binding")
            // bind() throws when a view it needs is missing or of another type.
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            // The first argument is the failure message, so a failing assertion names the layout.
            assertEquals(name, binding.javaClass, cls)
        }
    }
}
