/*
 * Runs the substitute module's screens under Robolectric and checks how one screen leads to the
 * next. The generated ARouter tables resolve the main page path to the shell activity. The shell's
 * two tabs start the age previews, the creation history and the album, and a photo from the album
 * or the camera reaches the age editor. The editor shows its result and saves it under DCIM. The
 * helpers read routes from the generated tables, build the shell and drain the paused main looper,
 * so each check sees the screen after its posted work has run.
 */
package com.bralerel.effect.substitute

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.blankj.utilcode.util.Utils
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Root$$nice1410154`
import com.bralerel.effect.substitute.bean.QiMiaoTeXiaoPlayWayItemType
import com.bralerel.effect.substitute.databinding.QimiaotexiaoActivityPlayWayEditBinding
import com.bralerel.effect.substitute.page.QiMiaoTeXiaoPlayWayEditActivity
import com.bralerel.effect.substitute.page.QiMiaoTeXiaoPlayWayPreviewActivity
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SubstituteModuleTest {
    /**
     * The tests call its await with a block that gives null until the awaited state appears;
     * await's value is then used, such as the adapter's item count.
     */
    @get:Rule
    val local = LocalServer()

    /**
     * Robolectric keeps the main looper paused, so posted work such as tab content setup only runs
     * once this drains the queue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What ARouter finds for the path: the route tables of module nice1410154. */
    private fun route(path: String): RouteMeta? {
        // Repeats ARouter's two-step lookup: the root table maps group names to group classes, and
        // that group fills a map from path to RouteMeta.
        val groups = HashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$nice1410154`().loadInto(groups)
        val atlas = HashMap<String, RouteMeta>()
        // For "/substitute/SubstituteNice1410154MainPage", split gives ["", "substitute", …], so
        // index 1 names the group. getValue throws on an unknown group, so the test fails there
        // instead of getting null.
        groups.getValue(path.split("/")[1]).getDeclaredConstructor().newInstance().loadInto(atlas)
        return atlas[path]
    }

    private fun mainShell(): Activity {
        val meta = route("/substitute/SubstituteNice1410154MainPage")!!
        val intent = Intent(RuntimeEnvironment.getApplication(), meta.destination)
        // setup() takes the activity through create, start and resume; the idle afterwards lets
        // the tabs and pages finish their posted setup.
        return Robolectric.buildActivity(meta.destination as Class<Activity>, intent).setup().get().also { idle() }
    }

    /**
     * A start can be recorded on the activity's shadow or on the application's, depending on which
     * context started it. The activity is checked first, and reading consumes the entry, so
     * repeated calls return successive starts.
     */
    private fun startedBy(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
        ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun routeRegistrationMapsTheMainPagePathToTheShell() {
        val meta = route("/substitute/SubstituteNice1410154MainPage")!!
        assertEquals(RouteType.ACTIVITY, meta.type)
        assertEquals(NiceSubstitute1410154SubstituteMainActivity::class.java, meta.destination)
        // The group equals the path's first segment, which route depends on to find the table.
        assertEquals("substitute", meta.group)
    }

    @Test
    fun substituteMainShellShowsThePlayWayAndMineTabs() {
        val shell = mainShell() as NiceSubstitute1410154SubstituteMainActivity
        val tabs = shell.getBinding().tabLayout
        assertEquals(2, tabs.tabCount)
        // Each tab uses a custom view, so its label is read from tv_tab_name, not from the tab's
        // own text.
        assertEquals("玩法", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_tab_name).text)
        assertEquals("我的", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tv_tab_name).text)
        // Swiping is off, so pages change only through the tabs. A limit of 1 keeps the
        // neighbouring page built.
        assertFalse(shell.getBinding().viewPager.isUserInputEnabled)
        assertEquals(1, shell.getBinding().viewPager.offscreenPageLimit)
    }

    @Test
    fun playWayTabOpensTheYoungerAndOlderPreviews() {
        val shell = mainShell()
        // Button d opens the younger preview and button b the older one. The defaults passed to
        // getBooleanExtra are the opposite of the expected values, so a missing extra fails each
        // check.
        shell.findViewById<View>(R.id.d).performClick()
        val younger = startedBy(shell)
        assertEquals(QiMiaoTeXiaoPlayWayPreviewActivity::class.java.name, younger.component!!.className)
        assertTrue(younger.getBooleanExtra(QiMiaoTeXiaoPlayWayPreviewActivity.KEY_YOUNGER, false))
        shell.findViewById<View>(R.id.b).performClick()
        assertFalse(startedBy(shell).getBooleanExtra(QiMiaoTeXiaoPlayWayPreviewActivity.KEY_YOUNGER, true))
    }

    @Test
    fun mineTabOpensHistoryAndTheAlbum() {
        val shell = mainShell() as NiceSubstitute1410154SubstituteMainActivity
        // Selecting the tab and then idling lets the mine page's views exist before they are
        // clicked.
        shell.getBinding().tabLayout.getTabAt(1)!!.select()
        idle()
        shell.findViewById<View>(R.id.i).performClick()
        // Button i opens the history screen, checked by class name; button m starts an ACTION_PICK
        // for the album.
        assertEquals("com.quaronia.finevideo.ui.activity.HistoryCreationActivity", startedBy(shell).component!!.className)
        shell.findViewById<View>(R.id.m).performClick()
        assertEquals(Intent.ACTION_PICK, startedBy(shell).action)
    }

    /** The mine tab's photo, from the album or the camera, opens in the age editor with the younger set. */
    @Test
    fun mineTabHandsThePickedPhotoToTheAgeEditor() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2)) }
        val shell = mainShell() as NiceSubstitute1410154SubstituteMainActivity
        shell.getBinding().tabLayout.getTabAt(1)!!.select()
        idle()
        // Clicks a button and feeds RESULT_OK and data back to the intent it started for a result.
        // It then takes the editor start that follows, checks that the younger type AGE_5 is
        // preset and returns the file named by the LocalFile extra.
        fun answer(button: Int, data: Intent): File {
            shell.findViewById<View>(button).performClick()
            shadowOf(shell).receiveResult(shadowOf(shell).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
            val edit = shadowOf(shell).nextStartedActivity
            val type = edit.getSerializableExtra(QiMiaoTeXiaoPlayWayEditActivity.KEY_INIT_TYPE)
            assertEquals(QiMiaoTeXiaoPlayWayItemType.AGE_5, type)
            return File((edit.getSerializableExtra(QiMiaoTeXiaoPlayWayEditActivity.KEY_LOCAL_FILE) as LocalFile).path)
        }
        // Album case: the file handed to the editor holds the same two bytes as the picked photo.
        assertArrayEquals(photo.readBytes(), answer(R.id.m, Intent().setData(Uri.fromFile(photo))).readBytes())
        val shot = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        // Camera case: the 4×3 bitmap arrives in the "data" extra, and the written file decodes
        // back to width 4.
        assertEquals(4, ImageIO.read(answer(R.id.l, Intent().putExtra("data", shot))).width)
    }

    @Test
    fun ageChangeEditorShowsTheServersResultAndSavesItToTheGallery() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.png")
        // A real 8×6 PNG with one coloured pixel, so every decode along the chain succeeds.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, 0x336699) }, "png", photo)

        // the preview hands the picked photo to the editor, with the younger set
        val preview = Robolectric.buildActivity(
            QiMiaoTeXiaoPlayWayPreviewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), QiMiaoTeXiaoPlayWayPreviewActivity::class.java)
                .putExtra(QiMiaoTeXiaoPlayWayPreviewActivity.KEY_YOUNGER, true)
        ).setup().get()
        preview.findViewById<View>(R.id.tv_choose_photo).performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The picked photo comes back to the preview, which then starts the editor with the
        // younger type AGE_5 and a file that exists.
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val edit = shadowOf(preview).nextStartedActivity
        assertEquals(QiMiaoTeXiaoPlayWayItemType.AGE_5, edit.getSerializableExtra(QiMiaoTeXiaoPlayWayEditActivity.KEY_INIT_TYPE))
        assertTrue(File((edit.getSerializableExtra(QiMiaoTeXiaoPlayWayEditActivity.KEY_LOCAL_FILE) as LocalFile).path).exists())

        // The saved picture goes to DCIM/DuoDuoTeXiao, checked below, so the DCIM folder is made
        // in the emulated external storage first.
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs()
        // on a device the utilcode library's own provider does this at start
        Utils.init(RuntimeEnvironment.getApplication())
        val editor = Robolectric.buildActivity(QiMiaoTeXiaoPlayWayEditActivity::class.java, edit).setup().get()
        val binding = editor.getViewBinding() as QimiaotexiaoActivityPlayWayEditBinding
        // The age list is filled off the main thread, so await polls until the adapter reports
        // five entries.
        assertEquals(5, local.await { binding.f.adapter?.itemCount })
        // the conversion of the first age runs behind the progress overlay, then the result is shown
        local.await { (binding.b.visibility == View.GONE && binding.d.drawable != null).takeIf { it } }

        // The saved file is found through the media-scanner broadcast, whose data is the file's
        // path.
        binding.i.performClick()
        val scan = local.await {
            shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.firstOrNull { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        }
        val saved = File(scan.data!!.path!!)
        assertEquals(File(Environment.getExternalStorageDirectory(), "DCIM/DuoDuoTeXiao"), saved.parentFile)
        // The file name is DuoDuoTeXiao_ followed by digits, with a .jpg ending, and the file must
        // decode as an image.
        assertTrue(saved.name.matches(Regex("DuoDuoTeXiao_\\d+\\.jpg")))
        assertNotNull(ImageIO.read(saved))
    }
}
