/*
 * Loads images into ImageViews through Glide. A few builder methods turn placeholder, error,
 * scaling, circle and bitmap-transformation choices into RequestOptions. Many thin wrappers pair
 * one of those builders with a low-level loader for a URL or path string, a resource id, a Bitmap
 * or a File. The low-level loaders at the end of the object return early when the context is a
 * destroyed Activity, and most of them add a cross-fade. The object also enqueues system
 * downloads, fetches files through Glide on an RxJava io thread with a main-thread display
 * afterwards, and can block while it waits for a downloaded file.
 */
package unnamed

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.FileUtils
import com.bralerel.effect.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ExecutionException

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * A stateless singleton: each call builds fresh RequestOptions and requests, so calls from
 * different screens share nothing except Glide's own caches and the RGB_565 flag read from
 * AppContext.
 */
object ImageLoader {
    
    /**
     * Sets placeholder and error drawables, decode format and normal priority, then adds an
     * optional circle crop and an optional bitmap transformation. A resource id of 0 is passed by
     * several callers to leave the placeholder empty.
     */
    fun buildPlaceholderOptions(placeholderRes: Int, errorRes: Int, isCircle: Boolean, transform: Transformation<Bitmap>?): RequestOptions = RequestOptions().apply {
        placeholder(placeholderRes)
        error(errorRes)
        // Read on every build, so a change to the RGB_565 setting affects only requests built
        // afterwards. RGB_565 halves bitmap memory but has no alpha channel.
        format(if (AppContext.instance.isRgb565Enabled()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888)
        priority(Priority.NORMAL)
        // Glide keeps one bitmap transformation per resource class, so a later transform call
        // replaces this circle crop. For example, isCircle = true with a border transform ends up
        // as CenterCrop followed by the border, and no CircleCrop.
        if (isCircle) {
            circleCrop()
        }
        // CenterCrop runs before the supplied transformation, so rounded corners or borders are
        // drawn on the cropped bitmap at the view's size rather than on the full source image.
        if (transform != null) {
            transform(CenterCrop(), transform)
        }
    }
    
    /**
     * Used by the local-file loaders. It has no placeholder, error drawable or format override, so
     * Glide's defaults apply for those.
     */
    fun buildRequestOptions(fitCenter: Boolean = false, isCircle: Boolean = false, transform: Transformation<Bitmap>? = null, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC): RequestOptions = RequestOptions().apply {
        if (fitCenter) {
            fitCenter()
        } else {
            centerCrop()
        }
        // The transformation replaces the fitCenter or centerCrop chosen above. Glide applies only
        // the last bitmap transformation, so the supplied one runs alone.
        if (transform != null) {
            transform(transform)
        }
        // Runs last, so with isCircle = true the circle crop wins over any supplied transform. For
        // example, transform = RoundedCorners and isCircle = true gives a plain circle.
        if (isCircle) {
            circleCrop()
        }
        diskCacheStrategy(diskCacheStrategy)
    }
    
    /**
     * The scaling applied here is centerCrop. Disk caching is fixed at ALL, which keeps both the
     * source data and the transformed result on disk.
     */
    fun buildCenterInsideOptions(placeholderRes: Int, errorRes: Int, isCircle: Boolean, transform: Transformation<Bitmap>?): RequestOptions = RequestOptions().apply {
        centerCrop()
        placeholder(placeholderRes)
        error(errorRes)
        format(if (AppContext.instance.isRgb565Enabled()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888)
        // No priority is set here, unlike buildPlaceholderOptions, so Glide's default priority is
        // used.
        diskCacheStrategy(DiskCacheStrategy.ALL)
        if (isCircle) {
            circleCrop()
        }
        // When a transform is given it replaces both the centerCrop and any circle crop set above
        // with CenterCrop followed by that transform.
        if (transform != null) {
            transform(CenterCrop(), transform)
        }
    }
    
    /**
     * Mirrors buildCenterInsideOptions but scales with fitCenter, so the whole image stays visible
     * and is letterboxed inside the view. The disk cache strategy can be chosen by the caller.
     */
    fun buildCenterCropOptions(placeholderRes: Int, errorRes: Int, isCircle: Boolean, transform: Transformation<Bitmap>?, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC): RequestOptions = RequestOptions().apply {
        fitCenter()
        placeholder(placeholderRes)
        error(errorRes)
        format(if (AppContext.instance.isRgb565Enabled()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888)
        diskCacheStrategy(diskCacheStrategy)
        if (isCircle) {
            circleCrop()
        }
        if (transform != null) {
            // FitCenter runs first, so corners are rounded on the letterboxed bitmap's own edges,
            // not on the view bounds.
            transform(FitCenter(), transform)
        }
    }
    
    /**
     * Applies only the given transformation, with no scaling step before it, so the transformation
     * sees the decoded bitmap at Glide's downsampled size.
     */
    fun buildTransformedOptions(placeholderRes: Int, errorRes: Int, isCircle: Boolean, transform: Transformation<Bitmap>, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC): RequestOptions = RequestOptions().apply {
        placeholder(placeholderRes)
        error(errorRes)
        format(if (AppContext.instance.isRgb565Enabled()) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888)
        transform(transform)
        diskCacheStrategy(diskCacheStrategy)
    }
    
    /**
     * Blurs the image and then tints it. Both transformations run in the order given, and disk
     * caching ALL lets later loads reuse the blurred result.
     */
    fun buildBlurredOptions(): RequestOptions = RequestOptions().apply {
        diskCacheStrategy(DiskCacheStrategy.ALL)
        // A blur radius of 100 is strong enough to leave only broad colour areas. The colour
        // filter then lays a solid colour over the blurred pixels.
        transform(BlurTransformation(100), ColorFilterTransformation(Color.parseColor(StringDecoder.decode("", ""))))
    }
    
    /**
     * Uses a 1-pixel white ring, an empty placeholder and the empty-head drawable when the load
     * fails.
     */
    fun loadAvatarWithTint(context: Context, imageUrl: String?, imageView: ImageView, isCircle: Boolean) {
        val color: Int = context.resources.getColor(com.quaronia.base.R.color.white)
        // The border transform replaces any circle crop requested by isCircle, because
        // buildPlaceholderOptions applies the transform last.
        loadUrlWithOptions(context, imageUrl, buildPlaceholderOptions(placeholderRes = 0, errorRes = R.mipmap.ic_empty_head, isCircle = isCircle, transform = CropCircleWithBorderTransformation(1, color)), imageView)
    }
    
    /**
     * showBorder chooses between a 1-pixel coloured ring and a transparent one. The transparent
     * ring still crops the image to a circle, so both cases give a round avatar.
     */
    fun loadAvatarWithColor(context: Context, imageUrl: String?, imageView: ImageView, isCircle: Boolean, showBorder: Boolean) {
        val color: Int = if (showBorder) {
            context.resources.getColor(R.color.color_e5bb70)
        } else {
            context.resources.getColor(R.color.transparent)
        }
        loadUrlWithOptions(context, imageUrl, buildPlaceholderOptions(placeholderRes = 0, errorRes = R.mipmap.ic_empty_head, isCircle = isCircle, transform = CropCircleWithBorderTransformation(1, color)), imageView)
    }
    
    /**
     * borderWidth is truncated to whole pixels, so 1.9f gives a 1-pixel border and 0.5f gives 0.
     */
    fun loadCircleWithBorder(context: Context, imageUrl: String?, imageView: ImageView, borderWidth: Float, borderColor: Int) {
        loadUrlWithOptions(context, imageUrl, 
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = true, transform = CropCircleWithBorderTransformation(borderWidth.toInt(), borderColor)), 
            imageView)
    }
    
    /**
     * The ring colour comes from a decoded string resource. The default-avatar drawable shows when
     * the load fails, and no placeholder shows while loading.
     */
    fun loadDefaultAvatarBorder(context: Context, imageUrl: String?, imageView: ImageView) {
        val borderColor = Color.parseColor(StringDecoder.decode("", ""))
        val border = CropCircleWithBorderTransformation(1, borderColor)
        val cacheStrategy = DiskCacheStrategy.AUTOMATIC
        loadUrlWithOptions(context, imageUrl, 
            buildPlaceholderOptions(placeholderRes = 0, errorRes = R.mipmap.ic_mine_default_avatar, isCircle = true, transform = border), imageView)
    }
    
    /**
     * Despite isCircle being false, the CircleCrop transform makes the result round after a
     * CenterCrop.
     */
    fun loadImage(context: Context, imageUrl: String?, imageView: ImageView) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = CircleCrop()),
            imageView)
    }
    
    /**
     * override fixes the decode size to width by height pixels instead of the view's measured
     * size. The corners are therefore rounded at that resolution before the view scales the
     * result.
     */
    fun loadRoundedResized(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType, width: Int, height: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType))
                .apply {
                    // apply on the returned RequestOptions changes that same object in place, so
                    // the override sits alongside the placeholder and transform settings.
                    override(width, height)
                },
            imageView)
    }
    
    /**
     * Rounded corners on a centre-cropped image, cached on disk with strategy ALL.
     */
    fun loadRoundedCenterInside(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadUrlWithOptions(context, imageUrl,
            buildCenterInsideOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * Goes through loadBitmapRequest, which does not cross-fade, so the image appears at once when
     * it is ready.
     */
    fun loadRoundedAsBitmap(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadBitmapRequest(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * imageUrl here is a resource id, and the same empty-head drawable serves as placeholder,
     * error and loading source fallback.
     */
    fun loadEmptyHeadAvatar(context: Context, imageUrl: Int, imageView: ImageView, isCircle: Boolean, showBorder: Boolean, retainOriginalRatio: Boolean = false) {
        // Only the ring colour depends on showBorder. The ring is always 1 pixel wide.
        val borderColor = context.resources.getColor(if (showBorder) R.color.color_e5bb70 else R.color.transparent)
        val border = CropCircleWithBorderTransformation(1, borderColor)
        // retainOriginalRatio only changes disk caching: true gives ALL and false gives AUTOMATIC.
        // It does not change scaling.
        val cacheStrategy = if (retainOriginalRatio) {
            DiskCacheStrategy.ALL
        } else {
            DiskCacheStrategy.AUTOMATIC
        }
        val mipmap = R.mipmap.ic_empty_head
        // dontTransform clears the earlier centerCrop, and circleCrop is then replaced by the
        // final transform call. The effective bitmap transformation is CenterCrop followed by the
        // border ring.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(mipmap)
            .error(mipmap)
            .format(
                if (AppContext.instance.isRgb565Enabled()) {
                    DecodeFormat.PREFER_RGB_565
                } else {
                    DecodeFormat.PREFER_ARGB_8888
                }
            )
            .priority(Priority.NORMAL)
            .dontTransform()
            .circleCrop()
            .transform(CenterCrop(), border)
            .diskCacheStrategy(cacheStrategy)
        // Loads a local resource, so a disk cache strategy mostly affects the cached transformed
        // result.
        loadResourceWithOptions(context, imageUrl, options, imageView)
    }
    
    /**
     * The ring uses the progress colour resource. The default-avatar drawable shows when the load
     * fails.
     */
    fun loadDefaultAvatar(context: Context, imageUrl: String?, imageView: ImageView, isCircle: Boolean) {
        val borderColor = context.resources.getColor(R.color.bg_progress_reached)
        loadUrlWithOptions(context, imageUrl, buildPlaceholderOptions(placeholderRes = 0, errorRes = R.mipmap.ic_mine_default_avatar, isCircle = isCircle, transform = CropCircleWithBorderTransformation(1, borderColor)), imageView)
    }
    
    /**
     * Treats imageUrl as a local file path. Nothing loads unless that file exists.
     */
    fun loadWithDefaultOptions(context: Context, imageUrl: String?, imageView: ImageView) {
        loadIfFileExists(context, imageUrl, buildRequestOptions(fitCenter = false, isCircle = false, transform = null, diskCacheStrategy = DiskCacheStrategy.AUTOMATIC), imageView)
    }
    
    /**
     * Same local-file check as above, with each builder choice exposed as a parameter with the
     * same defaults.
     */
    fun loadWithOptions(context: Context, imageUrl: String?, imageView: ImageView, fitCenter: Boolean = false, isCircle: Boolean = false, transform: Transformation<Bitmap>? = null, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC) {
        loadIfFileExists(context, imageUrl, buildRequestOptions(fitCenter, isCircle, transform, diskCacheStrategy), imageView)
    }
    
    /**
     * Loads an in-memory Bitmap with centre crop and rounded corners. A null bitmap leads to the
     * error drawable.
     */
    fun loadBitmapRoundedPlaceholder(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadBitmapWithOptions(context, bitmap,
            buildCenterInsideOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * One resource serves as both placeholder and error drawable.
     */
    fun loadBitmapRoundedCenterCrop(context: Context, bitmap: Bitmap?, imageView: ImageView, placeholderRes: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadBitmapWithOptions(context, bitmap,
            buildCenterInsideOptions(placeholderRes, placeholderRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * All four corners rounded, with the shared image placeholder.
     */
    fun loadBitmapRoundedPlaceholders(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int) {
        loadBitmapWithOptions(context, bitmap,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * Defaults give all corners rounded and the shared placeholder for both states. The caller can
     * override either drawable or choose which corners to round.
     */
    fun loadBitmapRoundedWithPlaceholders(context: Context, bitmap: Bitmap?, imageView: ImageView, radius: Int, margin: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder, cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL) {
        loadBitmapWithOptions(context, bitmap,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * Centre-crops the Bitmap without any extra transformation.
     */
    fun loadBitmapCenterCrop(context: Context, bitmap: Bitmap?, imageView: ImageView, placeholderRes: Int) {
        loadBitmapWithOptions(context, bitmap,
            buildCenterInsideOptions(placeholderRes, placeholderRes, isCircle = false, transform = null),
            imageView)
    }

    /**
     * No scaling transformation is set here, so the Bitmap is shown with the view's own scaleType
     * after Glide's default downsampling.
     */
    fun loadBitmapWithPlaceholder(context: Context, bitmap: Bitmap?, imageView: ImageView, placeholderRes: Int) {
        loadBitmapWithOptions(context, bitmap,
            buildPlaceholderOptions(placeholderRes, placeholderRes, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * No transform is passed, so the circle crop from isCircle stays in effect.
     */
    fun loadCircleAvatar(context: Context, imageUrl: String?, imageView: ImageView) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = true, transform = null),
            imageView)
    }
    
    /**
     * Circle crop with caller-chosen loading and failure drawables.
     */
    fun loadCircleWithPlaceholders(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = true, transform = null),
            imageView)
    }
    
    /**
     * Always shows the app launcher icon cropped to a circle.
     */
    fun loadLauncherIcon(context: Context, imageView: ImageView) {
        loadResourceWithOptions(context, R.mipmap.ic_launcher,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = true, transform = null),
            imageView)
    }
    
    /**
     * Plain URL load with the shared placeholder for both loading and failure.
     */
    fun loadPlaceholderImage(context: Context, imageUrl: String?, imageView: ImageView) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * placeholderRes is used for both the loading and the failure drawable.
     */
    fun loadWithPlaceholderRes(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, placeholderRes, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * Rounds all four corners by radius, inset by margin pixels.
     */
    fun loadRoundedCornersAll(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * errorRes also fills the loading state.
     */
    fun loadRoundedCornersAlt(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, errorRes: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(errorRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * Generic rounded URL load. Each drawable and the corner set can be overridden.
     */
    fun loadRoundedPlaceholder(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder, cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * The listener is told when the load succeeds or fails. Its return value decides whether Glide
     * still puts the result or error drawable into the view.
     */
    fun loadRoundedWithListener(context: Context, imageUrl: String, imageView: ImageView, radius: Int, margin: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder, cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL, listener: RequestListener<Drawable>?) {
        loadWithListener(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView, listener)
    }
    
    /**
     * Uses buildTransformedOptions, so the rounding is applied to the decoded bitmap without any
     * crop first. The isCircle argument has no effect in that builder.
     */
    fun loadRoundedCircle(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadUrlWithOptions(context, imageUrl,
            buildTransformedOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * Rounds only the corners named by cornerType.
     */
    fun loadRoundedCornersUrl(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * Rounded load decoded at a fixed width by height. errorRes fills both the loading and failure
     * states.
     */
    fun loadRoundedSized(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, errorRes: Int, cornerType: RoundedCornersTransformation.CornerType, width: Int, height: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(errorRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType))
                .apply {
                    override(width, height)
                },
            imageView)
    }
    
    /**
     * Fixed-size rounded load with all corners rounded and overridable drawables.
     */
    fun loadRoundedSizedWithPlaceholders(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, width: Int, height: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL))
                .apply {
                    override(width, height)
                },
            imageView)
    }
    
    /**
     * Uses fitCenter before rounding, so the rounded corners follow the visible, letterboxed
     * image.
     */
    fun loadRoundedWithPlaceholderIds(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadUrlWithOptions(context, imageUrl,
            buildCenterCropOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * Placeholder id 0 leaves the view without a loading drawable. Only the failure drawable is
     * set.
     */
    fun loadRoundedWithPlaceholderIdsAlt(context: Context, imageUrl: String?, imageView: ImageView, errorRes: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(0, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * Rounded load with caller-chosen drawables and corners.
     */
    fun loadRoundedPlaceholders(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * resId is used for both loading and failure.
     */
    fun loadRoundedResource(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, resId: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(resId, resId, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * Same result as loadRoundedSized, with the parameters in a different order.
     */
    fun loadRoundedWithSize(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType, errorRes: Int, width: Int, height: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(errorRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType))
                .apply {
                    override(width, height)
                },
            imageView)
    }
    
    /**
     * fitCenter with no rounding, despite the name.
     */
    fun loadRoundedWithPlaceholdersDirect(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildCenterCropOptions(placeholderRes, errorRes, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * fitCenter followed by rounding of all four corners.
     */
    fun loadRoundedWithPlaceholderRes(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder) {
        loadUrlWithOptions(context, imageUrl,
            buildCenterCropOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    // Downloads the image through the system download manager and logs the status right after enqueueing.
    fun downloadImage(context: Context, url: String?, fileName: String) {
        // The file lands in the app's external files directory under FileUtils.getDownloadDir().
        // This location does not need storage permission on recent platform versions.
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalFilesDir(context, FileUtils.getDownloadDir(), fileName)
        // The DownloadManager is looked up by a decoded service name. The cast throws if that
        // service is not a DownloadManager.
        val manager = context.getSystemService(StringDecoder.decode("", "")) as DownloadManager
        val downloadId = manager.enqueue(request)
        // The status query runs right after enqueue, so it reflects the first state the manager
        // reports, not the final outcome of the download.
        val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
        // An empty cursor, for example when the entry is already gone, skips all logging.
        if (cursor != null && cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            val localUri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
            when (status) {
                DownloadManager.STATUS_PENDING -> AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DownloadManager.STATUS_RUNNING -> AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DownloadManager.STATUS_PAUSED -> AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                DownloadManager.STATUS_SUCCESSFUL -> {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    // On success the local file's URI is broadcast with a decoded action, so
                    // receivers of that action can pick up the new file.
                    context.sendBroadcast(Intent(StringDecoder.decode("", ""), Uri.parse(localUri)))
                }
                DownloadManager.STATUS_FAILED -> AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
        }
        // Closes the cursor whether or not a row was read.
        cursor?.close()
    }
    
    /**
     * Blocks on Glide's download future, so it must run off the main thread.
     * loadWithFallbackDownload runs it on Schedulers.io().
     */
    fun fetchFileFromUrl(context: Context, url: String?, emitter: ObservableEmitter<File>) {
        var file: File? = null
        try {
            // Skipping the memory cache forces a file lookup through Glide's disk cache or the
            // network. asFile returns the cached source file.
            file = Glide.with(context).asFile().load(url).apply(RequestOptions().skipMemoryCache(true)).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            file = null
        }
        // A null result, a thrown exception, or a file that no longer exists all end in onError.
        // The emitter never completes.
        if (file != null && file.exists()) {
            emitter.onNext(file)
        } else {
            // The error carries an empty message, so subscribers cannot tell the failure causes
            // apart from this throwable.
            emitter.onError(Throwable(""))
        }
    }
    
    /**
     * Runs on the main thread after a successful fetch. It reloads by imageUrl, so Glide can serve
     * the image from the disk cache filled by the fetch.
     */
    fun displayDownloadedFile(errorRes: Int, context: Context, imageUrl: String?, imageView: ImageView, file: File?) {
        val requestOptions = RequestOptions()
        val options = requestOptions
            .error(errorRes)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        // The error drawable is set but no placeholder, so the view keeps its current content
        // until the image decodes.
        loadUrlWithOptions(context, imageUrl, options, imageView)
    }
    
    /**
     * Failure path of the fallback download. It retries the normal URL load with both placeholder
     * and error drawables.
     */
    fun displayDownloadError(placeholderRes: Int, errorRes: Int, context: Context, imageUrl: String?, imageView: ImageView, error: Throwable) {
        val requestOptions = RequestOptions()
        val options = requestOptions
            .placeholder(placeholderRes)
            .error(errorRes)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        loadUrlWithOptions(context, imageUrl, options, imageView)
    }
    
    /**
     * The caller owns the returned Disposable and should dispose it when the view goes away, or
     * the main-thread callbacks can still touch imageView.
     */
    fun loadWithFallbackDownload(context: Context, imageUrl: String?, imageView: ImageView, radius: Int, margin: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder): Disposable {
        return Observable.create<File> { emitter ->
            fetchFileFromUrl(context, imageUrl, emitter)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                displayDownloadedFile(errorRes, context, imageUrl, imageView, file)
            }, { error ->
                displayDownloadError(placeholderRes, errorRes, context, imageUrl, imageView, error)
            })
    }
    
    /**
     * Blocks until Glide has the source file and returns it. Exceptions from the future propagate
     * to the caller.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadFileSync(context: Context, url: String?): File? {
        return Glide.with(context).downloadOnly().load(url).submit().get()
    }
    
    /**
     * RoundedCornersTransform is added as the request listener and wrapped into a
     * WebpDrawableTransformation, so animated webp frames get the same treatment as static images.
     * The value 6 is passed to its constructor.
     */
    fun loadWebpResource(context: Context, imageRes: Int, imageView: ImageView) {
        val listener = RoundedCornersTransform(context, 6)
        Glide.with(context)
            .load(imageRes).addListener(listener).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(listener)).into(imageView)
    }
    
    // Animated webp urls keep their animation; anything else falls back to a rounded static load.
    fun loadWithWebpCheck(context: Context, placeholderRes: Int, imageRes: String?, imageUrl: String?, imageView: ImageView) {
        // Requires a URL accepted by UrlValidator that ends with a decoded suffix. The !! is
        // reached only after isValidUrl returns true, and any other URL falls to the else branch.
        if (UrlValidator.isValidUrl(imageUrl) && imageUrl!!.endsWith(StringDecoder.decode("", ""))) {
            val listener = RoundedCornersTransform(context, 5)
            Glide.with(context).load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300)).error(R.mipmap.img_placeholder).addListener(listener).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(listener)).into(imageView)
        } else {
            // The fallback loads imageRes, not imageUrl. It uses a 5 dp corner radius, no margin,
            // an empty placeholder and the shared image placeholder on failure.
            loadRoundedWithPlaceholderIdsAlt(context, imageRes, imageView, R.mipmap.img_placeholder, DensityUtils.dp2px(5F), 0, RoundedCornersTransformation.CornerType.ALL)
        }
    }
    
    /**
     * width is passed both to RoundedCornersTransform and, converted from dp, as the corner radius
     * of the fallback. For example, width 8 gives an 8 dp radius on the static path.
     */
    fun loadRoundedWithWebpCheck(context: Context, imageUrl: String?, imageView: ImageView, width: Int) {
        if (UrlValidator.isValidUrl(imageUrl) && imageUrl!!.endsWith(StringDecoder.decode("", ""))) {
            val listener = RoundedCornersTransform(context, width)
            Glide.with(context).load(imageUrl)
                .error(R.mipmap.img_placeholder).addListener(listener).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(listener)).into(imageView)
        } else {
            // The static path has no placeholder, only the error drawable.
            loadRoundedWithPlaceholderIdsAlt(context, imageUrl, imageView, R.mipmap.img_placeholder, DensityUtils.dp2px(width.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL)
        }
    }
    
    /**
     * Shows a local file blurred and tinted. There are no placeholder or error drawables.
     */
    fun loadFileWithDefaults(context: Context, file: File?, imageView: ImageView, listener: RequestListener<Drawable>?) {
        loadFileWithListener(context, file, buildBlurredOptions(), imageView, listener)
    }
    
    /**
     * Centre-cropped local file. Ids 0 leave both drawables empty.
     */
    fun loadFileCenterCrop(context: Context, file: File?, imageView: ImageView, listener: RequestListener<Drawable>?) {
        loadFileWithListener(context, file, buildCenterInsideOptions(0, 0, isCircle = false, transform = null), imageView, listener)
    }
    
    /**
     * Like loadFileCenterCrop, with an optional circle crop.
     */
    fun loadFileWithCircle(context: Context, file: File?, imageView: ImageView, isCircle: Boolean, listener: RequestListener<Drawable>?) {
        loadFileWithListener(context, file, buildCenterInsideOptions(0, 0, isCircle = isCircle, transform = null), imageView, listener)
    }
    
    /**
     * Fire-and-forget: the future from submit is dropped, so the listener is the only way to get
     * the file or learn of a failure.
     */
    fun downloadAsFile(context: Context, imageUrl: String?, listener: RequestListener<File>) {
        Glide.with(context).asFile().load(imageUrl).listener(listener).submit()
    }
    
    /**
     * Uses the view's current drawable as the placeholder and skips animation and transformation,
     * so the old image stays until the new one swaps in without a flash.
     */
    fun loadWithDrawableSize(context: Context, imageUrl: String?, imageView: ImageView) {
        val mipmap = imageView.drawable
        Glide.with(context).load(imageUrl).apply(
            RequestOptions()
                .placeholder(mipmap)
                .dontAnimate()
                .dontTransform()
        ).into(imageView)
    }
    
    /**
     * Uses Glide's own RoundedCorners after a CenterCrop, so all four corners get the same radius
     * and no margin.
     */
    fun loadWithTransformation(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int, radius: Int) {
        loadUrlWithOptions(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCorners(radius)),
            imageView)
    }
    
    /**
     * No cross-fade, because loadBitmapRequest sets no transition.
     */
    fun loadWithDefaultPlaceholder(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int) {
        loadBitmapRequest(context, imageUrl,
            buildPlaceholderOptions(placeholderRes, placeholderRes, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * Resource load with the shared placeholder for loading and failure.
     */
    fun loadResourceWithPlaceholder(context: Context, imageRes: Int, imageView: ImageView) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * errorRes fills both states.
     */
    fun loadResourceWithErrorRes(context: Context, imageRes: Int, imageView: ImageView, errorRes: Int) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(errorRes, errorRes, isCircle = false, transform = null),
            imageView)
    }
    
    /**
     * Rounds the corners chosen by cornerType on a resource image.
     */
    fun loadResourceRounded(context: Context, imageRes: Int, imageView: ImageView, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * All corners rounded. This produces the same options as loadResourceRoundedSimple.
     */
    fun loadResourceRoundedAll(context: Context, imageRes: Int, imageView: ImageView, radius: Int, margin: Int) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * One drawable serves both states, and the caller chooses the corners.
     */
    fun loadResourceRoundedCorners(context: Context, imageRes: Int, imageView: ImageView, placeholderRes: Int, radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(placeholderRes, placeholderRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, cornerType)),
            imageView)
    }
    
    /**
     * All corners rounded, with overridable placeholder and error drawables.
     */
    fun loadResourceRoundedPlaceholders(context: Context, imageRes: Int, imageView: ImageView, radius: Int, margin: Int, placeholderRes: Int = R.mipmap.img_placeholder, errorRes: Int = R.mipmap.img_placeholder) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(placeholderRes, errorRes, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * Same options as loadResourceRoundedAll.
     */
    fun loadResourceRoundedSimple(context: Context, imageRes: Int, imageView: ImageView, radius: Int, margin: Int) {
        loadResourceWithOptions(context, imageRes,
            buildPlaceholderOptions(R.mipmap.img_placeholder, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL)),
            imageView)
    }
    
    /**
     * Only for local paths: imageUrl is opened as a File, and a missing file leaves the view as it
     * is, with no error drawable.
     */
    fun loadIfFileExists(context: Context, imageUrl: String?, options: RequestOptions, imageView: ImageView) {
        // Glide throws when asked to load for a destroyed Activity, so every low-level loader
        // checks this first. Non-Activity contexts always pass.
        if (context is Activity && context.isDestroyed) return
        // An empty or null path stops here, before the !! is reached.
        if (!TextUtils.isEmpty(imageUrl) && File(imageUrl!!).exists()) {
            Glide.with(context).load(imageUrl)
                .transition(DrawableTransitionOptions().crossFade()).apply(options).into(imageView)
        }
    }
    
    /**
     * Resource-id source with a cross-fade.
     */
    fun loadResourceWithOptions(context: Context, imageRes: Int, options: RequestOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) return
        Glide.with(context).load(imageRes)
            .transition(DrawableTransitionOptions().crossFade()).apply(options).into(imageView)
    }
    
    /**
     * Bitmap source with a cross-fade. The Bitmap is handed to Glide as is.
     */
    fun loadBitmapWithOptions(context: Context, bitmap: Bitmap?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) return
        Glide.with(context).load(bitmap)
            .transition(DrawableTransitionOptions().crossFade()).apply(options).into(imageView)
    }
    
    /**
     * Explicitly requests a Drawable and sets no transition.
     */
    fun loadBitmapRequest(context: Context, imageUrl: String?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) return
        Glide.with(context).asDrawable().load(imageUrl).apply(options).into(imageView)
    }
    
    /**
     * The listener is attached after the options are applied and receives the success or failure
     * callback for this request.
     */
    fun loadWithListener(context: Context, imageUrl: String?, options: RequestOptions, imageView: ImageView, listener: RequestListener<Drawable>?) {
        if (context is Activity && context.isDestroyed) return
        // With cross-fade enabled the old drawable fades out while the new one fades in, instead
        // of the new one being drawn over the old.
        val transitionOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(transitionOptions)).apply(options).listener(listener).into(imageView)
    }
    
    /**
     * Same check as loadWithWebpCheck: animated webp URLs keep their animation through the rounded
     * webp transformation. Both branches pass the caller's listener before the transition.
     */
    fun loadWithListenerAndWebpCheck(context: Context, listener: RequestListener<Drawable>?, placeholderRes: String?, imageUrl: String?, imageView: ImageView) {
        if (UrlValidator.isValidUrl(imageUrl) && imageUrl!!.endsWith(StringDecoder.decode("", ""))) {
            val webpListener = RoundedCornersTransform(context, 5)
            Glide.with(context).load(imageUrl)
                .listener(listener).transition(DrawableTransitionOptions.withCrossFade(300)).error(R.mipmap.img_placeholder).addListener(webpListener).optionalTransform(
                    WebpDrawable::class.java, WebpDrawableTransformation(webpListener)
                ).into(imageView)
        } else {
            // The fallback loads placeholderRes as a string model, with 5 dp rounded corners, no
            // loading drawable and the shared placeholder on failure.
            Glide.with(context).load(placeholderRes)
                .listener(listener).transition(DrawableTransitionOptions.withCrossFade(300)).apply(buildPlaceholderOptions(0, R.mipmap.img_placeholder, isCircle = false, transform = RoundedCornersTransformation(DensityUtils.dp2px(5F), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView)
        }
    }
    
    /**
     * File source with a cross-fade and a listener. A null file leads to the error drawable when
     * the options set one.
     */
    fun loadFileWithListener(context: Context, file: File?, options: RequestOptions, imageView: ImageView, listener: RequestListener<Drawable>?) {
        if (context is Activity && context.isDestroyed) return
        val transitionOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context).load(file)
            .transition(DrawableTransitionOptions.withCrossFade(transitionOptions)).apply(options).listener(listener).into(imageView)
    }
    
    /**
     * Used by most wrappers. It loads any string Glide accepts, such as a URL or path, with a 300
     * ms cross-fade.
     */
    fun loadUrlWithOptions(context: Context, imageUrl: String?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) return
        // The transition is set before the options are applied, so the options cannot replace it,
        // and the options decide the placeholder, error drawable, transforms and caching.
        Glide.with(context).load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(300)).apply(options).into(imageView)
    }
}
