/*
 * Collects static helpers used across screens. They render views and photo or template views into
 * bitmaps and save or export them, size layouts for the status and navigation bars, toggle
 * visibility, access the clipboard, inspect running tasks, gate a rating dialog, and drive a
 * scroll-based hide/show animation for a bottom view. Working bitmaps come from BitmapPool2 and
 * the save and export paths hand them back with BitmapPool2.recycle once drawn or written. The
 * capture methods and createCroppedPhotoBitmap return their bitmap to the caller instead. The
 * async save draws on the calling thread, writes and compresses on the io scheduler, then calls
 * the consumer on the main thread. The two animator fields are the object's only mutable state:
 * animateSlide creates them and cancelAnimations stops and clears them.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.PhotoImageView
import com.quaronia.finevideo.ui.widget.TemplateImageView
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.bralerel.effect.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.litepal.LitePal
import top.zibin.luban.Luban

/**
 * View 与尺寸工具类
 */
object ViewUtils {

    /**
     * Receives bottom-inset updates registered through setInsetsCallback. insetsChanged is true
     * when the bottom system inset equals the navigation bar height measured at registration, and
     * systemInset is that bottom inset in pixels.
     */
    interface InsetsCallback {
        /**
         * WindowInsets listener.
         */
        fun onInsetsChanged(insetsChanged: Boolean, systemInset: Int)
    }

    /**
     * Hide animator created by animateSlide. While it runs, animateSlide ignores new scroll input,
     * and cancelAnimations stops it and sets it back to null.
     */
    @JvmField
    var fadeAnimator: ObjectAnimator? = null
    /**
     * Show animator created by animateSlide, with the same lifecycle as fadeAnimator. A running
     * show also blocks new scroll input.
     */
    @JvmField
    var slideAnimator: ObjectAnimator? = null

    /**
     * 保存View内容为图片异步处理
     */
    fun saveViewAsImageAsync(view: View, outputWidth: Int, outputHeight: Int, context: Context,
                          onNext: Consumer<String>): Disposable {
        // The view is drawn here, synchronously on the calling thread and at its current laid-out
        // size, before the Observable is built; only the file write and compression below move to
        // the io scheduler.
        val bitmap = BitmapPool2.obtain(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // The resized copy is the one written to disk. Both it and the full-size bitmap are
        // recycled inside compressBitmapToFile after the write, so neither may be touched
        // afterwards.
        val resizeBitmap = BitmapScaler.scale(bitmap, outputWidth, outputHeight, false)
        val tempPath = FileUtils.getImageDir() + File.separator +
                System.currentTimeMillis() + StringDecoder.decode("", "")
        // tempPath is emitted only to carry the work onto the io scheduler, and map turns it into
        // the compressed file path, which is delivered on the main thread. An exception during
        // saving or compression is only printed and the consumer is not called. Disposing the
        // returned Disposable drops a pending result.
        return Observable.just(tempPath)
                .observeOn(Schedulers.io())
                .map { compressBitmapToFile(resizeBitmap, tempPath, bitmap, context, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ removeOldFileAndNotify(tempPath, onNext, it) }, Throwable::printStackTrace)
    }

    /**
     * Runs on the main thread with it being the path Luban returned. When compression wrote a
     * separate file, the uncompressed temp file is deleted; when the two paths match, the file is
     * kept. In both cases the consumer receives the final path.
     */
    fun removeOldFileAndNotify(tempPath: String, onNext: Consumer<String>, it: String) {
        if (tempPath != it) {
            val file = File(tempPath)
            if (file.exists()) {
                file.delete()
            }
        }
        onNext.accept(it)
    }

    /**
     * Runs on the io scheduler. It writes the resized bitmap to tempPath, recycles both bitmaps,
     * then compresses the file with Luban into the image directory and returns the absolute path
     * of the first result. ignoreBy(1000) sets the size threshold below which Luban leaves a file
     * uncompressed, and setFocusAlpha(true) keeps transparency. An IOException from get() reaches
     * the subscriber's error handler.
     */
    fun compressBitmapToFile(resizeBitmap: Bitmap, tempPath: String, bitmap: Bitmap, context: Context, path: String) = run {
        ImageSaver.saveImage(resizeBitmap, tempPath)
        BitmapPool2.recycle(resizeBitmap)
        BitmapPool2.recycle(bitmap)
        val compressedImageFile = Luban.with(context)
                .setTargetDir(FileUtils.getImageDir())
                .ignoreBy(1000)
                .setFocusAlpha(true)
                .load(tempPath)
                .get()[0]
        compressedImageFile.absolutePath
    }

    /**
     * Sets all four compound drawables at once: the left slot gets the drawable at its intrinsic
     * bounds and the other three are cleared.
     */
    fun setLeftDrawable(context: Context, @DrawableRes resId: Int, appCompatTextView: TextView) {
        val drawable = context.resources.getDrawable(resId)
        appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Same as setLeftDrawable, but the drawable goes to the right slot and the other three slots
     * are cleared.
     */
    fun setRightDrawable(context: Context, @DrawableRes resId: Int, appCompatTextView: TextView) {
        val drawable = context.resources.getDrawable(resId)
        appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Measures with UNSPECIFIED specs, so the view reports its full desired size regardless of any
     * parent limit. The returned array is ordered [height, width].
     */
    fun measureViewSize(view: View): Array<Int> {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        val height = view.measuredHeight
        val width = view.measuredWidth
        return arrayOf(height, width)
    }

    /**
     * Renders the view into a bitmap of its measured size, but only pixels inside clipRect are
     * drawn and the rest stays transparent. Returns null when the view has not been measured, and
     * the caller owns the returned bitmap. Region.Op.REPLACE is deprecated from API 26, so newer
     * versions only intersect with clipRect. Older versions first reset the clip to the full
     * bitmap with REPLACE, then intersect.
     */
    fun captureViewClip(view: View, clipRect: Rect): Bitmap? {
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        if (measuredWidth <= 0 || measuredHeight <= 0) return null
        val bitmap = BitmapPool2.obtain(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        if (Build.VERSION.SDK_INT >= 26) {
            c.clipRect(clipRect)
            c.drawColor(Color.TRANSPARENT)
        } else {
            val rectBitmap = Rect(0, 0, measuredWidth, measuredHeight)
            c.clipRect(rectBitmap, Region.Op.REPLACE)
            c.drawColor(Color.TRANSPARENT)
            c.clipRect(clipRect)
        }
        view.draw(c)
        return bitmap
    }

    /**
     * Returns a full-size ARGB copy of the view's current drawing, or null when it has no measured
     * size. The caller owns the bitmap.
     */
    fun captureView(view: View): Bitmap? {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = BitmapPool2.obtain(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        view.draw(c)
        return bitmap
    }

    /**
     * Draws into an RGB_565 bitmap, which has no alpha and uses half the memory of ARGB_8888, then
     * makes a filtered copy at 30% scale. For example, a 1080x1920 view yields a 324x576 bitmap.
     * The full-size intermediate goes back to BitmapPool2, and only the scaled copy is returned.
     */
    fun captureScaledView(view: View): Bitmap? {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width <= 0 || height <= 0) return null
        val bitmap = BitmapPool2.obtain(width, height, Bitmap.Config.RGB_565)
        val c = Canvas(bitmap)
        view.draw(c)

        val matrix = Matrix()
        matrix.setScale(0.3f, 0.3f)
        val output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (!bitmap.isRecycled) {
            BitmapPool2.recycle(bitmap)
        }
        return output
    }

    /**
     * Draws the view with anti-aliasing and bitmap filtering and passes isPng through to
     * ImageSaver. When both output dimensions are positive, a resized copy is saved and the
     * full-size bitmap is recycled; otherwise the bitmap is saved as drawn. Returns false for an
     * unmeasured view or an empty outputPath, and true once a save has been attempted.
     */
    fun saveViewToFile(view: View, outputPath: String, outputWidth: Int = 0, outputHeight: Int = 0, isPng: Boolean = true): Boolean {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width <= 0 || height <= 0) return false
        val bitmap = BitmapPool2.obtain(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val filter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint()
        paint.isFilterBitmap = true
        canvas.drawFilter = filter
        view.draw(canvas)
        if (bitmap != null && !TextUtils.isEmpty(outputPath)) {
            if (outputWidth > 0 && outputHeight > 0) {
                val destBitmap = ImageSaver.resizeBitmap(bitmap, outputWidth, outputHeight)
                destBitmap?.let {
                    ImageSaver.saveImage(it, outputPath, isPng)
                }
                if (!bitmap.isRecycled) {
                    BitmapPool2.recycle(bitmap)
                }
            } else {
                ImageSaver.saveImage(bitmap, outputPath, isPng)
            }
            return true
        }
        return false
    }

    /**
     * Rebuilds a PhotoImageView's on-screen placement at a fixed 544x960 output. The source is the
     * view's file, or a default drawable when filePath is empty. It is drawn through the view's
     * current matrix rescaled from view width to output width. The caller owns the returned
     * bitmap.
     */
    fun createCroppedPhotoBitmap(view: PhotoImageView, desPath: String): Bitmap? {
        // 获取原图
        val bitmap = if (TextUtils.isEmpty(view.filePath)) {
            BitmapFactory.decodeResource(
                    AppContext.instance.resources,
                    R.mipmap.bg_default_image_material
            )
        } else {
            BitmapFactory.decodeFile(view.filePath)
        }
        val desWidth = 544
        val desHeight = 960
        val destBitmap = BitmapPool2.obtain(desWidth, desHeight, Bitmap.Config.ARGB_8888)
        val filter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val canvas = Canvas(destBitmap)
        canvas.drawFilter = filter
        val matrix = Matrix()
        // The scale is 544 divided by the view width, computed by ArithHelper.divideScale with 2
        // as its last argument. For example, a 1088 px wide view gives 0.5.
        val scale = ArithHelper.divideScale(desWidth.toDouble(), view.width.toDouble(), 2).toFloat()
        // Starts from identity-matrix values and replaces the six affine entries with the view's
        // entries multiplied by scale; the perspective row keeps identity values. Scaling the
        // translation too keeps the image at the same relative position, so a 100 px translate on
        // a 1088 px view becomes 50 px at 544.
        val currentValues = FloatArray(9)
        matrix.getValues(currentValues)
        val values = FloatArray(9)
        view.currentMatrix.getValues(values)
        currentValues[Matrix.MSCALE_X] = ArithHelper.multiply(values[Matrix.MSCALE_X], scale)
        currentValues[Matrix.MSKEW_Y] = ArithHelper.multiply(values[Matrix.MSKEW_Y], scale)
        currentValues[Matrix.MSCALE_Y] = ArithHelper.multiply(values[Matrix.MSCALE_Y], scale)
        currentValues[Matrix.MSKEW_X] = ArithHelper.multiply(values[Matrix.MSKEW_X], scale)
        currentValues[Matrix.MTRANS_X] = ArithHelper.multiply(values[Matrix.MTRANS_X], scale)
        currentValues[Matrix.MTRANS_Y] = ArithHelper.multiply(values[Matrix.MTRANS_Y], scale)
        matrix.setValues(currentValues)
        // If the source failed to decode, destBitmap is still returned, empty and transparent.
        // Otherwise the source is recycled right after being drawn.
        bitmap?.let {
            canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            if (!bitmap.isRecycled) {
                BitmapPool2.recycle(bitmap)
            }
        }
        return destBitmap
    }


    /**
     * Renders a TemplateImageView's image at the template's own size, through baseMatrix followed
     * by templateMatrix, and writes it to desPath. Both bitmaps are recycled after saving. desPath
     * is returned whether or not a bitmap was decoded and saved.
     */
    fun exportTemplateImage(view: TemplateImageView, desPath: String): String? {
        // 获取原图
        val bitmap = if (TextUtils.isEmpty(view.filePath)) {
            BitmapFactory.decodeResource(
                    AppContext.instance.resources,
                    R.mipmap.bg_default_image_material
            )
        } else {
            ImageDecoder.decodeFile(view.filePath, false)
        }
        if (bitmap != null) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            val destBitmap =
                    BitmapPool2.obtain(view.templateWidth.toInt(), view.templateHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(destBitmap)
            // postConcat applies templateMatrix after baseMatrix, so the template transform acts
            // on the already base-transformed image. Reversing the order changes the result
            // whenever the two matrices do not commute.
            val matrix = Matrix(view.baseMatrix)
            matrix.postConcat(view.templateMatrix)
            canvas.drawBitmap(bitmap, matrix, paint)
            ImageSaver.saveImage(destBitmap, desPath)
            BitmapPool2.recycle(bitmap)
            BitmapPool2.recycle(destBitmap)
        }
        return desPath
    }

    /**
     * Uses the same matrix rescaling as createCroppedPhotoBitmap with a configurable output size.
     * The drawing is clipped to the view's cropRect scaled into output coordinates, saved to
     * desPath and recycled. desPath is returned whether or not the source decoded.
     */
    fun exportPhotoImage(view: PhotoImageView, desPath: String, outputWidth: Int = 544,
                             outputHeight: Int = 960): String? {
        // 获取原图
        val bitmap = if (TextUtils.isEmpty(view.filePath)) {
            BitmapFactory.decodeResource(
                    AppContext.instance.resources,
                    R.mipmap.bg_default_image_material
            )
        } else {
            ImageDecoder.decodeFile(view.filePath, false)
        }
        Logger.log(StringDecoder.decode("", "") + outputWidth + StringDecoder.decode("", "") + outputHeight)
        val destBitmap = BitmapPool2.obtain(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val filter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val c = Canvas(destBitmap)
        c.drawFilter = filter
        val matrix = Matrix()
        val scale = ArithHelper.divideScale(outputWidth.toDouble(), view.width.toDouble(), 2).toFloat()
        Logger.log(StringDecoder.decode("", "") + scale)
        val currentValues = FloatArray(9)
        matrix.getValues(currentValues)
        val values = FloatArray(9)
        view.currentMatrix.getValues(values)
        currentValues[Matrix.MSCALE_X] = ArithHelper.multiply(values[Matrix.MSCALE_X], scale)
        currentValues[Matrix.MSKEW_Y] = ArithHelper.multiply(values[Matrix.MSKEW_Y], scale)
        currentValues[Matrix.MSCALE_Y] = ArithHelper.multiply(values[Matrix.MSCALE_Y], scale)
        currentValues[Matrix.MSKEW_X] = ArithHelper.multiply(values[Matrix.MSKEW_X], scale)
        currentValues[Matrix.MTRANS_X] = ArithHelper.multiply(values[Matrix.MTRANS_X], scale)
        currentValues[Matrix.MTRANS_Y] = ArithHelper.multiply(values[Matrix.MTRANS_Y], scale)
        matrix.setValues(currentValues)
        bitmap?.let {
            // cropRect is in view pixels, so each edge is multiplied by the same scale as the
            // matrix to keep the clip aligned with the drawn image. With scale 0.5, a crop of
            // (100, 200, 980, 1800) becomes (50, 100, 490, 900).
            val itClip = Rect(
                    ArithHelper.multiply(view.cropRect.left.toFloat(), scale).toInt(),
                    ArithHelper.multiply(view.cropRect.top.toFloat(), scale).toInt(),
                    ArithHelper.multiply(view.cropRect.right.toFloat(), scale).toInt(),
                    ArithHelper.multiply(view.cropRect.bottom.toFloat(), scale).toInt()
            )
            // Same version split as captureViewClip: Region.Op.REPLACE is used only below API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                c.clipRect(itClip)
                c.drawColor(Color.TRANSPARENT)
            } else {
                val rectBitmap = Rect(0, 0, outputWidth, outputHeight)
                c.clipRect(rectBitmap, Region.Op.REPLACE)
                c.drawColor(Color.TRANSPARENT)
                c.clipRect(itClip)
            }
            c.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            if (!bitmap.isRecycled) {
                BitmapPool2.recycle(bitmap)
            }
            ImageSaver.saveImage(destBitmap, desPath)
        }
        // destBitmap is recycled in every case, including when nothing was drawn, so no reference
        // to it may outlive this call.
        if (!destBitmap.isRecycled) {
            BitmapPool2.recycle(destBitmap)
        }
        return desPath
    }

    /**
     * Turns an end matrix into a delta relative to a start matrix. It writes into moveValue in
     * place and also returns it. The abs-then-negate steps yield exactly moveValue minus initValue
     * for each entry. Scale and skew deltas are multiplied by scaleValue / initial scaleX, and
     * translation deltas by moveRatio. Example: init scaleX 2, move scaleX 3 and scaleValue 1 give
     * ratio 0.5 and scaleX (3-2)*0.5 = 0.5. Init transX 100, move transX 40 and moveRatio 2 give
     * (40-100)*2 = -120. Perspective entries are left as they were.
     */
    fun computeMatrixValues(initValue: FloatArray, moveValue: FloatArray, scaleValue: Float, moveRatio: Float): FloatArray {
        var scaleXDiff = Math.abs(initValue[Matrix.MSCALE_X] - moveValue[Matrix.MSCALE_X])
        if (initValue[Matrix.MSCALE_X] > moveValue[Matrix.MSCALE_X]) {
            scaleXDiff = -scaleXDiff
        }
        var scaleYDiff = Math.abs(initValue[Matrix.MSCALE_Y] - moveValue[Matrix.MSCALE_Y])
        if (initValue[Matrix.MSCALE_Y] > moveValue[Matrix.MSCALE_Y]) {
            scaleYDiff = -scaleYDiff
        }
        Logger.log(StringDecoder.decode("", "") + scaleXDiff + StringDecoder.decode("", "") + scaleYDiff)
        val ratio = ArithHelper.divide(scaleValue.toDouble(), initValue[Matrix.MSCALE_X].toDouble()).toFloat()
        moveValue[Matrix.MSCALE_X] = ArithHelper.multiply(scaleXDiff, ratio)
        moveValue[Matrix.MSCALE_Y] = ArithHelper.multiply(scaleYDiff, ratio)
        val transXDiff = Math.abs(initValue[Matrix.MTRANS_X] - moveValue[Matrix.MTRANS_X])
        val transYDiff = Math.abs(initValue[Matrix.MTRANS_Y] - moveValue[Matrix.MTRANS_Y])
        val transX = if (initValue[Matrix.MTRANS_X] > moveValue[Matrix.MTRANS_X]) -transXDiff else transXDiff
        val transY = if (initValue[Matrix.MTRANS_Y] > moveValue[Matrix.MTRANS_Y]) -transYDiff else transYDiff
        moveValue[Matrix.MTRANS_X] = ArithHelper.multiply(transX, moveRatio)
        moveValue[Matrix.MTRANS_Y] = ArithHelper.multiply(transY, moveRatio)
        val skewXDiff = Math.abs(initValue[Matrix.MSKEW_X] - moveValue[Matrix.MSKEW_X])
        val skewYDiff = Math.abs(initValue[Matrix.MSKEW_Y] - moveValue[Matrix.MSKEW_Y])
        val skewX = if (initValue[Matrix.MSKEW_X] > moveValue[Matrix.MSKEW_X]) -skewXDiff else skewXDiff
        val skewY = if (initValue[Matrix.MSKEW_Y] > moveValue[Matrix.MSKEW_Y]) -skewYDiff else skewYDiff
        moveValue[Matrix.MSKEW_X] = ArithHelper.multiply(skewX, ratio)
        moveValue[Matrix.MSKEW_Y] = ArithHelper.multiply(skewY, ratio)
        return moveValue
    }

    /**
     * Fits an output aspect ratio on screen and returns [width, height], truncated by integer
     * division. Outputs wider than tall start from full screen width and are capped by maxHeight.
     * All others, including square ones, start from maxHeight and are capped by screen width minus
     * space dp. Example on a 1080 px screen: 1920x1080 gives height 607, so [1080, 607] when
     * maxHeight is at least 607. With 1080x1920 and maxHeight 1200, width is 675, giving [675,
     * 1200]. Both output dimensions must be nonzero.
     */
    fun computeDisplaySize(maxHeight: Int, mOutputWidth: Int, mOutputHeight: Int, space: Float): Array<Int> {
        var width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(space)
        var height = maxHeight
        if (mOutputWidth > mOutputHeight) {
            width = DensityUtils.getScreenWidth()
            val scaledHeight = mOutputHeight * width / mOutputWidth
            if (scaledHeight > maxHeight) {
                width = mOutputWidth * maxHeight / mOutputHeight
            } else {
                height = scaledHeight
            }
        } else {
            val scaledWidth = mOutputWidth * maxHeight / mOutputHeight
            if (scaledWidth > width) {
                height = mOutputHeight * width / mOutputWidth
            } else {
                width = scaledWidth
            }
        }
        return arrayOf(width, height)
    }

    /**
     * Targets before the first or after the last attached child use smoothScrollToPosition, which
     * stops as soon as the item becomes visible. An attached target is scrolled by its child's top
     * so it lands at the top edge. For example, with first layout position 10 and target 13, the
     * list scrolls by the top of child index 3. At least one child must be attached, because child
     * 0 and the last child are read.
     */
    fun smoothMoveToPosition(position: Int, recyclerView: RecyclerView) {
        val firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 目标项已在屏幕内，滚动到其顶部
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < recyclerView.childCount) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).top)
            }
        } else {
            recyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * Copies the file into the save directory under a millisecond-timestamp name, then sends a
     * broadcast whose data is a URI built from the new path. Returns the new path. The action, URI
     * prefix and file suffix are all supplied by StringDecoder.
     */
    fun copyFileAndBroadcast(activity: Activity, filePath: String): String {
        val destPath = FileUtils.getSaveDir() + File.separator + System.currentTimeMillis() + StringDecoder.decode("", "")
        FileUtils.copyFile(File(filePath), destPath)
        val uri = Uri.parse(StringDecoder.decode("", "") + destPath)
        val intent = Intent(StringDecoder.decode("", ""))
        intent.data = uri
        activity.sendBroadcast(intent)
        return destPath
    }

    /**
     * Sends the same kind of path broadcast as copyFileAndBroadcast without copying, through the
     * application context, so no Activity is required.
     */
    fun sendFileBroadcast(path: String) {
        val uri = Uri.parse(StringDecoder.decode("", "") + path)
        val intent = Intent(StringDecoder.decode("", ""))
        intent.data = uri
        AppContext.instance.sendBroadcast(intent)
    }

    /**
     * Returns true only if all three package-manager lookups find the explicit pkg/cls component;
     * if any one finds nothing, the result is false.
     */
    fun isActivityExist(pkg: String, cls: String): Boolean {
        val intent = Intent()
        intent.setClassName(pkg, cls)
        return AppContext.instance.packageManager.resolveActivity(intent, 0) != null
                && intent.resolveActivity(AppContext.instance.packageManager) != null
                && AppContext.instance.packageManager.queryIntentActivities(intent, 0).size != 0
    }

    /**
     * Fixed heights grow by the status bar size immediately. keepHeight true adds that size to the
     * existing top padding, while false replaces the top padding with it. WRAP_CONTENT and
     * MATCH_PARENT are negative constants with no pixel value to add to, so the work is posted
     * until layout.height is known. Returns early if activity or layout is null.
     */
    fun applyStatusBarPadding(activity: Activity?, layout: View?, keepHeight: Boolean) {
        if (activity == null) return
        if (layout == null) return
        val params = layout.layoutParams
        val height = params.height
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            // 增加paddingTop
            params.height = height + getStatusBarHeightOffset(activity)
            if (keepHeight) {
                layout.setPadding(layout.paddingLeft, layout.paddingTop + getStatusBarHeightOffset(activity), layout.paddingRight, layout.paddingBottom)
            } else {
                layout.setPadding(layout.paddingLeft, getStatusBarHeightOffset(activity), layout.paddingRight, layout.paddingBottom)
            }
        } else {
            layout.post {
                adjustHeightForStatusBar(params, layout, activity, keepHeight)
            }
        }
    }

    /**
     * Posted branch of applyStatusBarPadding, which relies on layout.height already being
     * measured. A 56 px wrap-content bar with a 24 px status bar gets params.height 80. The params
     * then hold a fixed height instead of WRAP_CONTENT or MATCH_PARENT.
     */
    fun adjustHeightForStatusBar(params: ViewGroup.LayoutParams, layout: View, activity: Activity, keepHeight: Boolean) {
        // 增加paddingTop
        params.height = layout.height + getStatusBarHeightOffset(activity)
        if (keepHeight) {
            layout.setPadding(layout.paddingLeft, layout.paddingTop + getStatusBarHeightOffset(activity), layout.paddingRight, layout.paddingBottom)
        } else {
            layout.setPadding(layout.paddingLeft, getStatusBarHeightOffset(activity), layout.paddingRight, layout.paddingBottom)
        }
    }

    /**
     * Adds the status bar height on top of any existing top padding, so calling it twice adds it
     * twice.
     */
    fun addStatusBarPadding(layout: View, activity: Activity) {
        layout.setPadding(layout.paddingLeft, layout.paddingTop + getStatusBarHeightOffset(activity), layout.paddingRight, layout.paddingBottom)
    }

    /**
     * Posts addStatusBarPadding so it runs from the view's message queue after pending work.
     * Returns early if activity or layout is null.
     */
    fun postAddStatusBarPadding(activity: Activity?, layout: View?) {
        if (activity == null) return
        if (layout == null) return
        layout.post {
            addStatusBarPadding(layout, activity)
        }
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeightOffset(activity: Context): Int {
        // Looks up a dimension resource whose name, type and package come from StringDecoder, and
        // returns 0 when no such resource exists. getDimensionPixelOffset truncates the scaled
        // value. getStatusBarHeightPixels uses getDimensionPixelSize, which rounds and keeps any
        // nonzero size at least 1 px, so the two can differ by one pixel.
        val resources = activity.resources
        val resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        return if (resourceId > 0) {
            resources.getDimensionPixelOffset(resourceId)
        } else 0
    }

    /**
     * Same lookup as getStatusBarHeightOffset, returning 0 for a null context.
     */
    fun getStatusBarHeightPixels(activity: Context?): Int {
        if (activity == null) return 0
        val resources = activity.resources
        val resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun makeVisible(layout: View?) {
        if (layout == null) return
        if (layout.visibility == View.GONE || layout.visibility == View.INVISIBLE) {
            layout.visibility = View.VISIBLE
        }
    }

    /**
     * Only a VISIBLE view becomes INVISIBLE; a GONE view stays GONE, so its layout space is not
     * restored.
     */
    fun makeInvisible(layout: View?) {
        if (layout == null) return
        if (layout.visibility == View.VISIBLE) {
            layout.visibility = View.INVISIBLE
        }
    }

    /**
     * visible takes precedence. Otherwise keepSpace chooses INVISIBLE, which keeps the view's
     * space, over GONE.
     */
    fun updateVisibility(view: View, visible: Boolean, keepSpace: Boolean = false) {
        view.visibility = if (visible) View.VISIBLE else if (keepSpace) View.INVISIBLE else View.GONE
    }

    /**
     * Reads a dimension from the system resources only when hasNavigationBar reports a bar. It
     * returns 0 when there is no bar or the resource id is 0.
     */
    @SuppressLint("PrivateApi")
    fun getNavigationBarHeight(): Int {
        var navigationBarHeight = 0
        if (hasNavigationBar()) {  //判断有无底部导航栏
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            if (resourceId != 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        return navigationBarHeight
    }

    /**
     * Returns the real display height minus the usable display height. The real metrics are
     * obtained by reflectively invoking a method, looked up by name on a class, that fills
     * displayMetrics. Any reflection failure is printed and gives 0. Only the vertical difference
     * is measured.
     */
    @Suppress("deprecation")
    @SuppressLint("PrivateApi")
    fun getHiddenNavigationBarHeight(context: Context):Int {
        val wm = context
                .getSystemService(StringDecoder.decode("", ""))
        val activity = wm as WindowManager
        val display = activity.defaultDisplay
        var realHeight = 0
        val displayMetrics = DisplayMetrics()
        try {
            val c = Class.forName(StringDecoder.decode("", ""))
            val method =
                    c.getMethod(StringDecoder.decode("", ""), DisplayMetrics::class.java)
            method.invoke(display, displayMetrics)
            realHeight = displayMetrics.heightPixels - activity.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return realHeight
    }

    /**
     * Compares the real display size with the usable size; a difference on either axis counts as a
     * navigation bar.
     */
    @SuppressLint("PrivateApi")
    fun hasNavigationBar(): Boolean {
        val wm = AppContext.instance.getSystemService(StringDecoder.decode("", ""))
        val display = (wm as WindowManager).defaultDisplay
        val realDisplayMetrics = Point()
        val displayMetrics = Point()
        display.getSize(displayMetrics)
        display.getRealSize(realDisplayMetrics)
        return realDisplayMetrics.y != displayMetrics.y || realDisplayMetrics.x != displayMetrics.x
    }

    /**
     * Scans running tasks for one whose base or top activity belongs to this package.
     * getRunningTasks is deprecated, and from API 21 it returns only the caller's own tasks.
     */
    fun isAppRunning(context: Context): Boolean {
        val manager = context.getSystemService(StringDecoder.decode("", "")) as ActivityManager
        for (info in manager.getRunningTasks(Int.MAX_VALUE)) {
            if (info.baseActivity?.packageName == context.packageName
                    || info.topActivity?.packageName == context.packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Compares the top activity of the first task from getRunningTasks(1) with cls by fully
     * qualified name. An empty list or any other exception is printed and gives false.
     */
    fun isTopActivity(cls: Class<*>, context: Context): Boolean {
        return try {
            val manager = context.getSystemService(StringDecoder.decode("", "")) as ActivityManager
            val topActivity = manager.getRunningTasks(1)[0].topActivity
            topActivity?.className == cls.name
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Forwards a pre-scroll to the AppBarLayout's behavior as if target had scrolled by dx and dy,
     * moving the app bar without touch input. Consumed amounts go into a throwaway array, and type
     * 0 is ViewCompat.TYPE_TOUCH. Does nothing when no behavior is set. Throws ClassCastException
     * if the params are not CoordinatorLayout params.
     */
    fun dispatchAppBarPreScroll(coordinatorLayout: CoordinatorLayout, appBarLayout: AppBarLayout, target: View, dx: Int, dy: Int) {
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior?.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, IntArray(2), 0)
    }

    /**
     * Shows the rating dialog without any gating: negative opens the main page and positive opens
     * openAppMarket.
     */
    fun showAssessmentDialog(activity: AppCompatActivity) {
        val dialog = AssessmentDialog(activity)
        dialog.setOnNegativeClickListener { openMainPage(activity, it) }
        dialog.setOnPositiveClickListener { openAppMarket(activity, it) }
        dialog.showDialog()
    }

    /**
     * The prompt requires at least 4 rows across UploadVideo and LocalCreation combined, a boolean
     * preference that is still false, and either no stored show time or at least 10 whole days
     * since it. A day is 86400000 ms and the division is integer, so 9.9 days counts as 9 and the
     * dialog is not shown.
     */
    fun checkShowAssessmentDialog(activity: Activity) {
        if (LitePal.count(UploadVideo::class.java) + LitePal.count(LocalCreation::class.java) >= 4) {
            if (!PreferenceStore.getBoolean(StringDecoder.decode("", ""))) {
                val lastShowTime = PreferenceStore.getLong(StringDecoder.decode("", ""))
                // 从未弹出过，或距上次弹出已满10天
                if (lastShowTime == 0L || (DateTimeUtils.getCurrentTime() - lastShowTime) / 86400000L >= 10L) {
                    val dialog = AssessmentDialog(activity)
                    // Unlike showAssessmentDialog, the negative button here checks the VIP state
                    // and the positive button calls openPermissionSettings.
                    dialog.setOnNegativeClickListener { openMainOrLogin(activity, it) }
                    dialog.setOnPositiveClickListener { openPermissionSettings(activity, it) }
                    dialog.showDialog()
                    // The show time is stored as soon as the dialog appears, so a dismissed prompt
                    // waits another 10 days.
                    PreferenceStore.putLong(StringDecoder.decode("", ""), DateTimeUtils.getCurrentTime())
                }
            }
        }
    }

    @SensorsDataInstrumented
    fun openAppMarket(activity: AppCompatActivity, view: View) {
        try {
            // Starts an activity for a URI built from a decoded prefix, this package name and a
            // decoded suffix, with FLAG_ACTIVITY_NEW_TASK. Any exception shows a toast instead,
            // and the click is reported to the tracking helper in both cases.
            val uri = Uri.parse(
                    StringDecoder.decode("", "") + AppContext.instance.packageName + StringDecoder.decode("", ""))
            val marketIntent = Intent(StringDecoder.decode("", ""), uri)
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(marketIntent)
        } catch (e: Exception) {
            ToastUtils.showShort(
                    StringDecoder.decode("", "")
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 进入主页
     */
    @SensorsDataInstrumented
    fun openMainPage(activity: AppCompatActivity, view: View?) {
        // The click is reported after startMain, even when view is null.
        activity.startMain()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 打开主页或登录页
     */
    @SensorsDataInstrumented
    fun openMainOrLogin(activity: Activity, view: View) {
        // A true UserVipManager.isVipValidNow() goes to the main page; otherwise LoginActivity is
        // opened.
        if (UserVipManager.isVipValidNow()) {
            activity.startMain()
        } else {
            LoginActivity.startFromActivity(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun openPermissionSettings(activity: Activity, view: View) {
        // Starts an activity for a URI built from a decoded prefix plus the package name. A
        // boolean preference is set only when startActivity does not throw
        // ActivityNotFoundException; otherwise a toast is shown.
        val packageURI = Uri.parse(StringDecoder.decode("", "") + AppContext.instance.packageName)
        val intent = Intent(StringDecoder.decode("", ""),
                packageURI)
        try {
            activity.startActivity(intent)
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Returns the first clip item's text only when a primary clip exists, its description has the
     * MIME type from StringDecoder, and that item has text; otherwise null. Any further clip items
     * are ignored.
     */
    fun getClipboardText(context: Context): String? {
        val cm = context.getSystemService(StringDecoder.decode("", ""))
        cm as ClipboardManager
        if (cm.hasPrimaryClip()) {
            if (cm.primaryClipDescription?.hasMimeType(StringDecoder.decode("", "")) == true) {
                val clip = cm.primaryClip
                if (clip != null && clip.getItemAt(0) != null && clip.getItemAt(0).text !=
                        null) {
                    return clip.getItemAt(0).text.toString()
                }
            }
        }
        return null
    }

    /**
     * Replaces the primary clip with a single plain-text item whose label comes from
     * StringDecoder.
     */
    fun copyToClipboard(context: Context, text: String) {
        val cm = context.getSystemService(StringDecoder.decode("", ""))
        cm as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode("", ""), text))
    }

    /**
     * ClipboardManager has no clear call before API 28, so the clip is overwritten with an empty
     * plain-text item. Skipped when there is no clip.
     */
    fun clearClipboard(context: Context) {
        val cm = context.getSystemService(StringDecoder.decode("", ""))
        cm as ClipboardManager
        if (cm.hasPrimaryClip()) {
            cm.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }

    /**
     * Measures the navigation bar height once, at registration, and compares each bottom inset
     * with it. An equal inset reports true; a smaller one, such as with the bar hidden, reports
     * false. A larger one, for example with the keyboard open, is not reported. Insets are
     * returned unchanged, and any listener already on the decor view is replaced.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    fun setInsetsCallback(activity: Activity?, callback: InsetsCallback?) {
        if (activity == null) return
        val systemInsetBottom = getNavigationBarHeight()
        activity.window.decorView.setOnApplyWindowInsetsListener { it, insets ->
            val bottom = insets.systemWindowInsetBottom
            val insetsChanged = bottom == systemInsetBottom
            if (callback != null && bottom <= systemInsetBottom) {
                callback.onInsetsChanged(insetsChanged, bottom)
            }
            insets
        }
    }

    /**
     * Hides or shows a bottom view when a scroll step exceeds the touch slop. A forward step
     * builds a 200 ms animator from 0 to navHeight that ends in GONE; a backward step sets VISIBLE
     * and animates from navHeight to 0. A hide starts only when translationY is at most 0, and a
     * show only when it is at least navHeight, so repeated steps in one direction do nothing. No
     * new animation starts while either animator runs, and steps within ±slop are ignored.
     */
    fun animateSlide(scrollY: Float, navHeight: Int, view: View) {
        val mSlop = ViewConfiguration.get(AppContext.instance).scaledTouchSlop
        val visible = view.translationY

        if (fadeAnimator != null && fadeAnimator!!.isRunning) {
            return
        }

        if (slideAnimator != null && slideAnimator!!.isRunning) {
            return
        }
        if (scrollY > mSlop) {
            fadeAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0f, navHeight
                    .toFloat())
            if (fadeAnimator != null) {
                fadeAnimator!!.addListener(HideOnEndListener(view))
            }
            if (fadeAnimator != null) {
                fadeAnimator!!.duration = 200
            }
            if (visible <= 0 && fadeAnimator != null) {
                fadeAnimator!!.start()
            }

        } else if (scrollY < -mSlop) {
            slideAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), navHeight.toFloat(), 0f)
            if (slideAnimator != null) {
                slideAnimator!!.duration = 200
            }

            if (visible >= navHeight) {
                view.visibility = View.VISIBLE
                if (slideAnimator != null) {
                    slideAnimator!!.start()
                }
            }

        }
    }

    /**
     * 清除动画
     */
    fun cancelAnimations() {
        // Cancelling a running animator fires onAnimationEnd before listeners are removed, so a
        // cancelled hide still sets the view GONE. Both fields end up null, so the object no
        // longer references the view through them.
        if (fadeAnimator != null) {
            fadeAnimator!!.cancel()
            fadeAnimator!!.removeAllListeners()
        }
        if (slideAnimator != null) {
            slideAnimator!!.cancel()
            slideAnimator!!.removeAllListeners()
        }
        fadeAnimator = null
        slideAnimator = null
    }

    /**
     * Sets the view GONE when the hide animator ends or is cancelled, so it takes no layout space
     * or touches. The show path sets it VISIBLE again before animating back.
     */
    class HideOnEndListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }
}
