/*
 * EasyPhoto is a chainable helper that takes a photo, picks one or opens the image collection, can
 * optionally crop the result, and hands back a File. The setters store crop mode, an output path
 * and callbacks. A launch method then sends an intent through a hidden PhotoFragment attached to
 * the activity, which passes only RESULT_OK results to one stored callback. Capture and pick
 * results go straight to fileCallback, or become the source for cropPhoto, whose output file is
 * delivered instead. Launches run on the main thread, and crop and outputFile are read again when
 * results arrive, so setters should be called before launching.
 */
package com.quaronia.finevideo.utils

import android.app.Activity
import android.app.Fragment
import android.content.ContentValues
import android.content.Context
import android.content.CursorLoader
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.quaronia.finevideo.AppContext
import java.io.File
import kotlin.jvm.JvmStatic
import kotlin.math.max
import unnamed.StringDecoder

/**
 * 拍照、选择图片和裁切图片的工具
 */
class EasyPhoto {

    /**
     * Receives the final image file, which is the captured, picked or cropped file; while it is
     * null, results are dropped without notice.
     */
    private var fileCallback: ((File) -> Unit)? = null
    /**
     * Read both when takePhoto chooses its target file and inside the result lambdas, so changing
     * it between launch and result changes which branch runs.
     */
    private var crop = false
    private var intentCallback: ((Intent) -> Unit)? = null
    /**
     * A null value means every use generates a fresh timestamped path through getTempPath.
     */
    private var outputFile: File? = null
    /**
     * Lets launches started on a background thread be posted to the main looper, because the
     * fragment transactions and startActivityForResult happen there.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var errorCallback: ((Exception) -> Unit)? = null

    /**
     * The lambda only sees results that PhotoFragment forwarded as RESULT_OK. With crop on, the
     * captured file becomes the crop source, and the crop writes to outputFile or a new temp path.
     */
    private fun takePhotoInternal(takePhotoPath: File, takePhotoIntent: Intent, activity: Activity) {
        PhotoFragment.getInstance(activity)
            .startForResult(takePhotoIntent, PhotoFragment.REQUEST_TAKE_PHOTO) { requestCode, _ ->
                if (requestCode != PhotoFragment.REQUEST_TAKE_PHOTO) {
                    return@startForResult
                }
                if (crop) {
                    cropPhoto(takePhotoPath, outputFile ?: File(getTempPath(activity)), activity)
                } else {
                    fileCallback?.invoke(takePhotoPath)
                }
            }
    }

    private fun getTempPath(activity: Activity): String {
        // The path is built from the storage dir, the current millis and a decoded suffix. For a
        // dir D/ and millis 12345 it is D/12345 plus the suffix, so two calls in the same
        // millisecond return the same path.
        val path = "${getStorageDir(activity)}${File.separator}${System.currentTimeMillis()}${StringDecoder.decode("", "")}"
        // Makes sure the parent folder exists before a camera or crop activity writes into it; the
        // mkdirs result is ignored.
        File(path).parentFile.mkdirs()
        return path
    }

    /**
     * 给出一个 Activity，然后开始TakePhoto的调用
     *
     * @param activity 上下文实例
     */
    fun takePhoto(activity: Activity) {
        val takePhotoIntent = Intent(StringDecoder.decode("", ""))
        // When cropping, the raw capture goes to a temp file so that outputFile stays free for the
        // cropped result; otherwise the camera writes directly to outputFile.
        val photo = (if (crop) {
            File(getTempPath(activity))
        } else {
            outputFile ?: File(getTempPath(activity))
        })
        val uri: Uri?
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(photo)
        } else {
            val values = ContentValues(1)
            values.put(StringDecoder.decode("", ""), photo.absolutePath)
            uri = activity.application.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        takePhotoIntent.putExtra(StringDecoder.decode("", ""), uri)
        // Runs directly on the main thread and posts otherwise; the same pattern appears in
        // pickPhoto and viewImages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            takePhotoInternal(photo, takePhotoIntent, activity)
        } else {
            mainHandler.post { takePhotoInternal(photo, takePhotoIntent, activity) }
        }
    }

    /**
     * 给出一个Activity，并开始选择图片调用
     *
     * @param activity 上下文实例
     */
    fun pickPhoto(activity: Activity) {
        // Builds an intent with a decoded action and MIME type plus an extra holding two decoded
        // strings, then shares the result handling of viewImages through selectPhotoInternal.
        val selectPhotoIntent = Intent(StringDecoder.decode("", ""), null)
        selectPhotoIntent.type = StringDecoder.decode("", "")
        selectPhotoIntent.putExtra(
            StringDecoder.decode("", ""),
            arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        )
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectPhotoInternal(selectPhotoIntent, activity)
        } else {
            mainHandler.post { selectPhotoInternal(selectPhotoIntent, activity) }
        }
    }

    /**
     * The file is resolved before intentCallback runs, so if resolving throws, neither
     * intentCallback nor fileCallback is called and the exception goes to errorCallback.
     */
    private fun selectPhotoInternal(selectPhotoIntent: Intent, activity: Activity) {
        PhotoFragment.getInstance(activity)
            .startForResult(selectPhotoIntent, PhotoFragment.REQUEST_SELECT_PHOTO) { requestCode, data ->
                if (requestCode == PhotoFragment.REQUEST_SELECT_PHOTO && data != null) {
                    try {
                        val fileUri = data.data
                        // A result without a data Uri throws here and reaches errorCallback
                        // through the catch below.
                        val photoFile = getFileFromUri(fileUri!!)
                        intentCallback?.invoke(data)
                        if (crop) {
                            cropPhoto(photoFile, outputFile ?: File(getTempPath(activity)), activity)
                        } else {
                            fileCallback?.invoke(photoFile)
                        }
                    } catch (e: Exception) {
                        errorCallback?.invoke(e)
                    }
                }
            }
    }

    /**
     * 通过图片媒体库选择图片
     *
     * @param activity 传入一个活动
     */
    fun viewImages(activity: Activity) {
        val selectPhotoIntent = Intent(StringDecoder.decode("", ""), null)
        // Targets the MediaStore external images collection with a decoded type, and results come
        // back through the same selection path as pickPhoto.
        selectPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("", ""))
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectPhotoInternal(selectPhotoIntent, activity)
        } else {
            mainHandler.post { selectPhotoInternal(selectPhotoIntent, activity) }
        }
    }

    /**
     * 键入图片文件的路径
     *
     * @param imgPath 任意图片路径
     * @return 返回一个实例
     */
    fun setOutputPath(imgPath: String?): EasyPhoto {
        // Null or empty resets to automatic temp paths.
        if (imgPath.isNullOrEmpty()) {
            outputFile = null
        } else {
            outputFile = File(imgPath)
            // Creates the parent directory now, so later writes by the camera or crop activity to
            // this path have a folder.
            outputFile!!.parentFile?.mkdirs()
        }
        return this
    }

    /**
     * 是否要裁切相片
     *
     * @param isCrop 是否裁切
     * @return 返回一个实例
     */
    fun setCrop(isCrop: Boolean): EasyPhoto {
        this.crop = isCrop
        return this
    }

    /**
     * Like the other setters it returns this for chaining, for example
     * EasyPhoto().setCrop(true).setFileCallback { }.takePhoto(activity).
     */
    fun setErrorCallback(callback: ((Exception) -> Unit)?): EasyPhoto {
        this.errorCallback = callback
        return this
    }

    fun setFileCallback(callback: ((File) -> Unit)): EasyPhoto {
        fileCallback = callback
        return this
    }

    fun setIntentCallback(callback: ((Intent) -> Unit)): EasyPhoto {
        intentCallback = callback
        return this
    }

    /**
     * 裁切相片
     *
     * @param source     原始檔的路徑
     * @param output     輸出檔的路徑
     * @param activity   上下文活動
     */
    private fun cropPhoto(source: File, output: File, activity: Activity) {
        // On API 24 and later the source becomes a content Uri through getImageUri, while the
        // output is always a file Uri of output; the extras add a decoded string, two ints of 1,
        // false and the JPEG format name. Any failure while building or launching goes to
        // errorCallback.
        try {
            val zoomIntent = Intent(StringDecoder.decode("", ""))
            if (Build.VERSION.SDK_INT >= 24) {
                zoomIntent.setDataAndType(getImageUri(activity, source), StringDecoder.decode("", ""))
            } else {
                zoomIntent.setDataAndType(Uri.fromFile(source), StringDecoder.decode("", ""))
            }
            zoomIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            zoomIntent.putExtra(StringDecoder.decode("", ""), 1)
            zoomIntent.putExtra(StringDecoder.decode("", ""), 1)
            zoomIntent.putExtra(StringDecoder.decode("", ""), false)
            zoomIntent.putExtra(StringDecoder.decode("", ""), Uri.fromFile(output))
            zoomIntent.putExtra(StringDecoder.decode("", ""), Bitmap.CompressFormat.JPEG.toString())
            zoomPhotoInternal(output, zoomIntent, activity)
        } catch (e: Exception) {
            errorCallback?.invoke(e)
        }
    }

    /**
     * The crop activity writes to the Uri passed as an extra, so the callback delivers outputFile
     * rather than reading data; a null data result produces no callback.
     */
    private fun zoomPhotoInternal(outputFile: File, zoomIntent: Intent, activity: Activity) {
        PhotoFragment.getInstance(activity)
            .startForResult(zoomIntent, PhotoFragment.REQUEST_ZOOM_PHOTO) { requestCode, data ->
                if (requestCode != PhotoFragment.REQUEST_ZOOM_PHOTO) {
                    return@startForResult
                }
                if (data == null) {
                    return@startForResult
                }
                fileCallback?.invoke(outputFile)
            }
    }

    /**
     * 无界面的 Fragment，用于发起 startActivityForResult 并转发结果
     */
    class PhotoFragment : Fragment() {

        /**
         * This is a single slot: each startForResult overwrites it, so only the latest request's
         * lambda is live, and the lambdas check requestCode. Results other than RESULT_OK never
         * reach it, so a cancel is silent.
         */
        private var resultCallback: ((Int, Intent?) -> Unit)? = null
        /**
         * Caches findViewById lookups by id and is cleared in onDestroyView so views from a
         * destroyed layout are not returned.
         */
        private val viewCache: MutableMap<Int, View> = mutableMapOf()

        fun startForResult(intent: Intent, requestCode: Int, callback: ((Int, Intent?) -> Unit)) {
            this.resultCallback = callback
            startActivityForResult(intent, requestCode)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {
                resultCallback?.invoke(requestCode, data)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps this instance, and therefore resultCallback, across configuration changes such
            // as rotation.
            retainInstance = true
        }

        fun clearViewCache() {
            viewCache.clear()
        }

        /**
         * Checks the cache first, then the current view. Misses are not stored, so an absent id is
         * searched again on each call, and the method returns null when there is no view.
         */
        fun findCachedView(id: Int): View? {
            var view = viewCache[id]
            if (view == null) {
                view = getView()?.findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
            return view
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearViewCache()
        }

        companion object {

            @JvmField
            val TAG: String = StringDecoder.decode("", "")

            /**
             * These codes tell the three flows apart, and each result lambda ignores codes that
             * are not its own.
             */
            const val REQUEST_TAKE_PHOTO = 10001
            const val REQUEST_SELECT_PHOTO = 10002
            const val REQUEST_ZOOM_PHOTO = 10003

            @JvmStatic
            fun getInstance(activity: Activity): PhotoFragment {
                // Reuses a fragment found by its decoded tag, or adds a new one.
                // commitAllowingStateLoss permits adding after state is saved, and
                // executePendingTransactions attaches the fragment right away, so startForResult
                // can be called on it at once.
                var fragment = activity.fragmentManager
                    .findFragmentByTag(StringDecoder.decode("", "")) as PhotoFragment?

                if (fragment == null) {
                    fragment = PhotoFragment()
                    activity.fragmentManager.beginTransaction().add(
                        fragment,
                        StringDecoder.decode("", "")
                    ).commitAllowingStateLoss()
                    activity.fragmentManager.executePendingTransactions()
                }

                return fragment
            }
        }
    }

    /**
     * Looks up a MediaStore row matching the file path. A hit builds a Uri from a decoded base
     * plus the row id; a miss for an existing file inserts a new row; otherwise it returns null.
     * The finally block closes the cursor on every path.
     */
    private fun getImageUri(context: Context, imageFile: File?): Uri? {
        val filePath = imageFile?.absolutePath
        var cursor: Cursor? = null

        try {
            cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                arrayOf(filePath),
                null
            )

            return if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for an absent column, and max turns that into column
                // 0.
                val id = cursor.getInt(max(cursor.getColumnIndex(StringDecoder.decode("", "")), 0))
                Uri.withAppendedPath(Uri.parse(StringDecoder.decode("", "")), "" + id)
            } else if (imageFile != null && imageFile.exists()) {
                val values = ContentValues()
                values.put(StringDecoder.decode("", ""), filePath)
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            } else {
                null
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * 将选中图片的 Uri 解析为本地文件
     */
    private fun getFileFromUri(uri: Uri): File {
        // loadInBackground runs synchronously on the calling thread here. When it returns a
        // cursor, the first row's column gives the path; when it returns null, the fallback below
        // branches on the Uri scheme.
        val context = AppContext.instance
        var cursor: Cursor? = CursorLoader(context, uri, arrayOf(StringDecoder.decode("", "")), null, null, null)
            .loadInBackground()
        var path: String? = null

        if (cursor != null) {
            val column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))
            cursor.moveToFirst()
            path = cursor.getString(column_index)
        } else {
            var realPath: String
            val scheme = uri.scheme
            // realPath starts as the Uri's path and is kept whenever a query below finds no row.
            realPath = uri.path ?: throw RuntimeException("${StringDecoder.decode("", "")}$uri]")

            if (scheme == StringDecoder.decode("", "")) {
                val resolver = context.contentResolver
                // The selection is put together from decoded pieces with the path in single
                // quotes. The loop keeps the value from the last matching row.
                val selection = StringBuffer()
                    .append(StringDecoder.decode("", ""))
                    .append(StringDecoder.decode("", ""))
                    .append(StringDecoder.decode("", ""))
                    .append("'$realPath'")
                    .append(StringDecoder.decode("", ""))

                cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")), selection.toString(), null, null
                )

                if (cursor != null) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        realPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
                        cursor.moveToNext()
                    }
                    cursor.close()

                    return File(realPath)
                } else {
                    throw RuntimeException(StringDecoder.decode("", ""))
                }
            } else if (scheme == StringDecoder.decode("", "")) {
                // Queries the Uri itself and reads one column from its first row; a null cursor
                // throws.
                val cursor1: Cursor? = context.contentResolver.query(
                    uri, arrayOf(StringDecoder.decode("", "")),
                    null, null, null
                )
                cursor1?.let {
                    if (it.moveToFirst()) {
                        realPath = it.getString(it.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                    }

                    it.close()
                } ?: throw RuntimeException(StringDecoder.decode("", ""))
                return File(realPath)
            } else {
                // Any other scheme is rejected with the Uri in the message.
                throw IllegalArgumentException("${StringDecoder.decode("", "")}$uri")
            }
        }

        return File(path)
    }

    //private helper methods
    /**
     * 获得暂存图片文件的路径
     *
     * @return 暂存图片的父路径
     */
    private fun getStorageDir(activity: Activity): String {
        // Joins the external storage root, a decoded segment, the package name and a trailing
        // separator, so getTempPath can append a file name directly.
        return "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${StringDecoder.decode("", "")}${activity.packageName}${File.separator}"
    }
}
