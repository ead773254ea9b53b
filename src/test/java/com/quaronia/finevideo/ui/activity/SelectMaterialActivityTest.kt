/*
 * Robolectric tests of the material picker grid, started through SelectMaterialActivity.start from
 * a host FragmentActivity. OnePhotoStore is a ContentProvider registered under
 * MediaStore.AUTHORITY; it answers every query with one row describing a JPEG in filesDir. The
 * first test lays the grid out and checks each tile's views: the camera tile at position 0, and
 * the photo with its image and preview button. The second test taps the camera tile, writes the
 * photo that the capture intent names, and delivers the result. It then reads the LocalFile the
 * page returns, including the gender worked out from the picture's size.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.adapter.SelectMaterialAdapter
import com.quaronia.finevideo.utils.FileUtils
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

@RunWith(RobolectricTestRunner::class)
class SelectMaterialActivityTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The device's picture store, holding one photo. */
    class OnePhotoStore : ContentProvider() {
        override fun onCreate() = true

        // Ignores the uri, selection, arguments and sort order; the row always has four values,
        // and MatrixCursor.addRow throws if the projection does not have exactly four columns.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf<Any>(photo.path, photo.length(), 10L, "Camera")) }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * A new File is built on each read, always filesDir/photo.jpg, so the provider and the
             * test name the same path without sharing an instance.
             */
            val photo: java.io.File
                get() = java.io.File(RuntimeEnvironment.getApplication().filesDir, "photo.jpg")
        }
    }

    @Test
    fun theGridShowsTheCameraOnItsFirstTileAndThePhotosWithTheirPreviewButtons() {
        // The JPEG must exist before the page reads the store, since the row reports its path and
        // length.
        OnePhotoStore.photo.outputStream().use {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        Robolectric.buildContentProvider(OnePhotoStore::class.java).create(MediaStore.AUTHORITY)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SelectMaterialActivity.start(host, 10)
        // The page is built from the intent that start() launched, so it gets the extras set for
        // 10.
        val page = Robolectric.buildActivity(SelectMaterialActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val grid = page.binding.rvList
        // indexOfFirst gives -1 when the path is missing, and takeIf turns both -1 and 0 into
        // null, since 0 is the camera tile. With data [camera, photo], photoAt is 1.
        val photoAt = local.await { (grid.adapter as SelectMaterialAdapter).data.indexOfFirst { it.path == OnePhotoStore.photo.path }.takeIf { it > 0 } }
        // Measuring and laying out at 1080 x 1920 makes the RecyclerView bind holders; without
        // that, findViewHolderForAdapterPosition returns null and the !! below throws.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        fun shown(position: Int, id: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).visibility

        assertEquals(View.VISIBLE, shown(0, R.id.fl_camera))
        assertEquals(View.GONE, shown(0, R.id.iv_image))
        assertEquals(View.GONE, shown(photoAt, R.id.fl_camera))
        assertEquals(View.VISIBLE, shown(photoAt, R.id.iv_image))
        assertEquals(View.VISIBLE, shown(photoAt, R.id.iv_preview))
    }

    @Test
    fun pickAPhotoTakenWithTheCameraThatShowsAFace() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SelectMaterialActivity.start(host, 10)
        val request = shadowOf(host).nextStartedActivityForResult
        // start() launches the page for a result with request code 1028.
        assertEquals(1028, request.requestCode)
        val page = Robolectric.buildActivity(SelectMaterialActivity::class.java, request.intent).setup().get()
        idle()
        // the camera tile leads the grid
        val grid = page.binding.rvList
        // The block answers null until the adapter holds at least one item, so that position 0 can
        // be bound.
        local.await { grid.adapter!!.itemCount.takeIf { it > 0 } }
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        val cameraTile = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.fl_camera)

        // the permissions the page asks for are hidden strings
        shadowOf(page.application).grantPermissions(StringDecoder.decode("", ""))
        // The permission is granted before the tap so that the page goes straight to the camera.
        cameraTile.performClick()
        val camera = shadowOf(page).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera result comes back under request code 1001.
        assertEquals(1001, camera.requestCode)

        // the camera app writes the photo into the file the page named (in the app's pictures folder)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Only the last path segment of EXTRA_OUTPUT is used, joined to FileUtils.getImageDir(),
        // which is the folder the page expects the photo in.
        java.io.File(FileUtils.getImageDir(), output.lastPathSegment!!).outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // No result data is sent, because the photo is already in the named file.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null)

        // The block answers null until the page is finishing.
        local.await { if (page.isFinishing) true else null }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val picked = shadowOf(page).resultIntent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        // The path in the result must name an existing file. The gender check that follows expects
        // (64 + 48) % 101 = 112 % 101 = 11.
        assertTrue(java.io.File(picked.path).isFile)
        // the face service's gender for a 64 x 48 picture
        assertEquals((64 + 48) % 101, picked.gender)
    }
}
