/*
 * Gives ImageLoadPresenter a stub media store and checks the folder list it hands its listener.
 * MediaStoreProvider is registered under MediaStore.AUTHORITY, so the presenter's content queries
 * reach it. Page keeps the result delivered for data type 1. The test waits through the
 * LocalServer rule's await until the folders arrive, since they are not there when setLoadEnabled
 * returns.
 */
package com.quaronia.finevideo.mvp.presenter

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DataCallbacks

/**
 * The batch import page can't open here: its status bar colour is a hidden string that the status bar helper parses
 * (BatchImportActivity.kt:61); the pictures it offers come from the loader it attaches, followed here over a media
 * store holding a few pictures.
 */
@RunWith(RobolectricTestRunner::class)
class ImageLoadPresenterTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Answers every query with fixed rows whatever the selection or sort; each row holds a path
     * and two numbers, matched to the projection by position, and the third value orders the
     * pictures.
     */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // Only the images URI gets the three pictures; any other URI gets a single video row.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                cursor.addRow(arrayOf<Any>("/sdcard/DCIM/Camera/a.jpg", 100L, 30L))
                cursor.addRow(arrayOf<Any>("/sdcard/Pictures/Weixin/b.jpg", 200L, 50L))
                cursor.addRow(arrayOf<Any>("/sdcard/DCIM/Camera/c.jpg", 300L, 10L))
            } else {
                cursor.addRow(arrayOf<Any>("/sdcard/DCIM/Camera/v.mp4", 900L, 60L))
            }
            return cursor
        }

        // Writes and type lookups return null or zero.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Keeps only the result of data type 1, the folder list, and ignores every other type.
     */
    private class Page : DataCallbacks.OnDataLoadedListener {
        var folders: ArrayList<LocalFolder>? = null

        @Suppress("UNCHECKED_CAST")
        override fun <T> onDataLoaded(dataType: Int, result: T?) {
            if (dataType == 1) folders = result as ArrayList<LocalFolder>
        }
    }

    @Test
    fun batchImportOffersThePicturesOnTheDeviceByFolderNewestFirst() {
        // Registering under the media store's authority routes content queries for MediaStore URIs
        // to this provider.
        Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY)
        val page = Page()
        val presenter = ImageLoadPresenter()
        presenter.attach(page)

        presenter.setLoadEnabled(false)

        val folders = local.await { page.folders }
        // The first folder, 全部, holds all pictures; the others follow by newest picture, Weixin's
        // b at 50 before Camera's a at 30.
        assertEquals(listOf("全部", "Weixin", "Camera"), folders.map { it.name })
        // Ordered by the third column, descending: b 50, a 30, c 10; the video row is absent.
        assertEquals(listOf("/sdcard/Pictures/Weixin/b.jpg", "/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/c.jpg"),
            folders[0].localFiles.map { it.path })
        // Camera's cover is a, its newest picture at 30, ahead of c at 10.
        assertEquals("/sdcard/DCIM/Camera/a.jpg", folders[2].cover)
    }
}
