/*
 * Robolectric test of the picture picker that works with the clipped face. MediaStoreProvider
 * serves the paths in its shared pictures list, but only to queries on the external images URI.
 * The test writes three JPEGs in two folders and starts the page with the face path and the sizes
 * 300 and 400. It then follows the steps in order: the grid loads, a folder is chosen, a picture
 * is tapped into the crop frame, and confirm returns the saved file's path.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectPicActivityTest {
    @get:Rule
    val local = LocalServer()

    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true

        // Every other URI gets an empty cursor with the requested columns.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                // Each row holds the path, 100L and 10L + i, so a.jpg, b.jpg and c.jpg get 10, 11
                // and 12; newest first puts c.jpg (12) ahead of a.jpg (10).
                pictures.forEachIndexed { i, path -> cursor.addRow(arrayOf<Any>(path, 100L, 10L + i)) }
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * The list is shared by every provider instance, so the test clears it before filling
             * it, which keeps the expected count at exactly 3.
             */
            val pictures = ArrayList<String>()
        }
    }

    /**
     * Writes a 60 x 80 JPEG into filesDir/folder and returns its absolute path; the folder name is
     * what the folder list groups by and shows.
     */
    private fun picture(folder: String, name: String): String {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, folder).apply { mkdirs() }
        val file = File(dir, name)
        file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    @Test
    fun pickAPhotoFromAFolderAndHandBackTheCroppedPicture() {
        MediaStoreProvider.pictures.clear()
        MediaStoreProvider.pictures += listOf(picture("Camera", "a.jpg"), picture("Weixin", "b.jpg"), picture("Camera", "c.jpg"))
        // Registered under MediaStore.AUTHORITY, so the page's media queries reach this provider.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY)
        // as the change-face page starts it: the clipped face, then the output width and height (all under hidden keys)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectPicActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), picture("clip", "face.jpg"))
            .putExtra(StringDecoder.decode("", ""), 300)
            .putExtra(StringDecoder.decode("", ""), 400)
        val page = Robolectric.buildActivity(SelectPicActivity::class.java, intent).setup().get()

        // the device's pictures fill the grid, newest first
        val grid = page.findViewById<RecyclerView>(R.id.rv_list)
        // The block answers null until all three pictures are in the grid.
        local.await { grid.adapter!!.itemCount.takeIf { it == 3 } }

        // the folder title opens the folder list; choosing the camera folder shows only its pictures
        val title = page.findViewById<TextView>(R.id.tv_pic_floder)
        title.performClick()
        // Choosing position 1 of the folder list selects the camera folder, as the title check
        // below confirms.
        page.onItemClick(null, title, 1, 1)
        assertEquals("Camera", title.text.toString())
        // Reads each item as a LocalFile through the BaseQuickAdapter and keeps only the file
        // name: c.jpg (12) comes before a.jpg (10), and b.jpg, in Weixin, is gone.
        assertEquals(listOf("c.jpg", "a.jpg"), (0 until grid.adapter!!.itemCount).map {
            File(((grid.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).getItem(it) as LocalFile).path).name
        })

        // a tap on a picture puts it under the crop frame
        grid.measure(0, 0)
        // Layout binds the holders; position 0 is c.jpg.
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.iv_album_cover).performClick()
        // Lets the tapped picture load under the frame before confirming.
        shadowOf(Looper.getMainLooper()).idle()

        // confirming saves what the frame shows and hands its path back
        page.findViewById<TextView>(R.id.tv_confirm).performClick()
        // The block answers null until the page is finishing.
        local.await { if (page.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The returned path must name a file that exists.
        val saved = shadowOf(page).resultIntent.getStringExtra(StringDecoder.decode("", ""))!!
        assertTrue(File(saved).exists())
    }
}
