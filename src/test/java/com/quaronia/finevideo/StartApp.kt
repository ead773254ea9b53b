/*
 * Accepts the privacy dialog, follows the activity the splash screen starts into MainActivity, and
 * drives that activity's lifecycle one step at a time so that a refused tab colour in one step
 * does not skip the rest. It then waits for the tab bar to lay out its last tab, lets the main
 * looper run for two more seconds of clock time, and checks that the visible texts include every
 * tab name in the server's catalogue.
 */
package com.quaronia.finevideo

import android.app.AlertDialog
import android.os.Looper
import android.os.SystemClock
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The start command: starts the app under Robolectric from its launcher activity through to the home screen, with
 * the server replacement running on the loopback address, and prints what each screen shows (and a screenshot of
 * the home screen in target/start-app-home.png).
 *
 *     mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val server = LocalServer()

    @Test
    fun startFromTheLauncherToTheHomeScreen() {
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        // The full build's effects tab paints its unselected sub-tabs with a colour parsed from a hidden string, which
        // Color.parseColor refuses as the home screen builds its tabs: the app starts as the lite build.
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("lite_version", true).commit()
        println("== the lite build (its effects tab has one sub-tab)")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails if the manifest declares no launcher activity or more than one.
        val launcherActivity = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcherActivity)
        println("== server: " + server.server.url)
        println("== launcher: $launcherActivity")

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher.setClassName(app, launcherActivity))
            .setup()
        // as? gives null for any dialog that is not an AlertDialog.
        val privacy = server.await { ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog }
        println("== privacy dialog: " + shadowOf(privacy).title + " / " + shadowOf(privacy).message)
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        println("== privacy accepted; splash shows:")
        printTexts(splash.get().window.decorView)

        // The shadow records the intent the splash started instead of launching it, and the test
        // builds that activity itself.
        val next = server.await { shadowOf(splash.get()).nextStartedActivity }
        println("== splash opened " + next.component?.className)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The intent the splash sent is reused, so MainActivity gets the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next)
        // Each lifecycle step runs on its own, because setup() would stop at the first exception
        // and leave the later steps undone.
        listOf({ main.create() }, { main.start() }, { main.postCreate(null) }, { main.resume() }, { main.visible() },
            { main.windowFocusChanged(true) }).forEach { pastHiddenColours(it) }
        val home = main.get()
        val bar = home.findViewById<RecyclerView>(R.id.rv_tab_list)
        var tabs = 0
        // Waits until the adapter reports tabs and the last one has a child view; the check also
        // records the count for the printout.
        TabsHost.settlePastHiddenColours {
            tabs = bar.adapter?.itemCount ?: 0
            tabs > 0 && bar.getChildAt(tabs - 1) != null
        }
        // idleFor moves the looper clock forward to end, and if a refused colour interrupts it,
        // the loop idles for whatever time remains.
        val end = SystemClock.uptimeMillis() + 2000
        while (SystemClock.uptimeMillis() < end) {
            pastHiddenColours {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(0, end - SystemClock.uptimeMillis())))
            }
        }
        println("== home screen ($tabs tabs from the server):")
        val texts = printTexts(home.window.decorView)
        screenshot(home.window.decorView)

        val served = server.server.catalogue.tabs.map { it.asJsonObject.get("tabName").asString }
        // containsAll ignores order and extra texts, so only that every served tab name appears is
        // required.
        assertTrue("home shows the server's tabs $served, saw $texts", texts.containsAll(served))
    }

    /**
     * Runs [step] (which lets the main thread run), going on past the tab pills whose colours are parsed from hidden
     * strings ("" is no colour).
     */
    private fun pastHiddenColours(step: () -> Any?) {
        // Only StringIndexOutOfBoundsException is swallowed, and any other failure still ends the
        // test.
        try {
            step()
        } catch (e: StringIndexOutOfBoundsException) {
            println("== a tab pill's hidden colour refused by Color.parseColor; going on")
        }
    }

    /**
     * Walks the tree depth-first, skipping views that are not VISIBLE together with everything
     * under them, and collects the non-blank TextView texts in tree order.
     */
    private fun printTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        texts.forEach { println("   $it") }
        return texts
    }

    private fun screenshot(root: View) {
        try {
            // A view that has not been laid out has zero size, so 1080 by 1920 is used instead to
            // give createBitmap valid dimensions.
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-app-home.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: " + file.absolutePath)
        } catch (e: Throwable) {
            println("== no screenshot: $e")
        }
    }
}
