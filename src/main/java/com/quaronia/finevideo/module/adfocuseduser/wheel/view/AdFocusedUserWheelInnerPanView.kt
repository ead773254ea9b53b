/*
 * Draws a circular prize wheel from a config's lottery entries: one equal sector per entry with
 * alternating fills, a title along each sector's chord, and a reward image. It also animates a
 * spin toward a chosen reward type. drawWheel rebuilds rewardAngles on every draw, and spin reads
 * that map through pickAngle, so a spin finds its target only after the wheel has been drawn with
 * the current config. One ObjectAnimator, built in init, moves currentAngle to the target over
 * three seconds. It reports start and end to wheelListener unless the spin is silent or was
 * cancelled.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random
import unnamed.DensityUtils
import unnamed.StringDecoder

class AdFocusedUserWheelInnerPanView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Half the diameter dimension; bounds later spans 2 * radius from the view's origin, so the
     * wheel sits in the top-left square.
     */
    private var radius =
        resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter) / 2

    /**
     * Set by drawWheel and read by pickAngle, so it stays 0 until the first draw.
     */
    private var sectorAngle = 0F
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bounds = RectF()

    private var textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DensityUtils.dp2px(12, context).toFloat()
        style = Paint.Style.FILL
        color = Color.parseColor(StringDecoder.decode("", ""))
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

    }

    private var path: Path = Path()
    private var pathMeasure: PathMeasure = PathMeasure()
    private var rewardRect: RectF = RectF()
    private var matrix: Matrix = Matrix()

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Maps a reward type to the angle range of every sector holding it, in degrees clockwise from
     * the top of the wheel; one type can own several sectors.
     */
    private val rewardAngles = hashMapOf<Int, ArrayList<Pair<Float, Float>>>()

    private val bitmapCache = hashMapOf<Int, Bitmap>()

    private var bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // When findViewById finds nothing, the return inside getOrPut leaves the whole function
        // with null, so misses are not cached and are looked up again next time.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    interface WheelListener {
        fun onSpinStart()
        fun onSpinEnd()
    }

    var wheelListener: WheelListener? = null

    private var config: AdFocusedUserActivityWheelConfig? = null

    /**
     * True from animation start to animation end, including the end that follows a cancel.
     */
    var wheeling = false

    fun setConfig(config: AdFocusedUserActivityWheelConfig) {
        this.config = config
        invalidate()
    }

    fun getRewardBitmap(type: Int): Bitmap {
        val drawableId = when (type) {
            AdFocusedUserWheelRewardType.FULL_LIFE_VIP.type ->
                R.mipmap.img_activity_ad_focused_user_wheel_reward_full_life_vip

            AdFocusedUserWheelRewardType.WEEK_VIP.type ->
                R.mipmap.img_activity_ad_focused_user_wheel_reward_week_vip

            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type ->
                R.mipmap.img_activity_ad_focused_user_wheel_reward_single_time_card

            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type ->
                R.mipmap.img_activity_ad_focused_user_wheel_reward_twice_times_card

            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type ->
                R.mipmap.img_activity_ad_focused_user_wheel_reward_three_times_card

            AdFocusedUserWheelRewardType.GIFT_BOX.type ->
                R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box

            else -> R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
        }

        // Decoded bitmaps are cached by type; unknown types decode the gift box image but store it
        // under their own key.
        return if (bitmapCache.containsKey(type) && bitmapCache[type] != null) {
            bitmapCache[type]!!
        } else BitmapFactory.decodeResource(context.resources, drawableId).also {
            bitmapCache[type] = it
        }
    }

    fun drawWheel(canvas: Canvas?) {
        if (canvas == null) return
        val lotteryResponses = config?.lotteryResponses
        if (lotteryResponses == null || lotteryResponses.isEmpty()) return
        // 按 position 值排序
        val sortedData = lotteryResponses.sortedBy { it.position }
        val count = sortedData.size
        // With 6 entries each sector spans 60 degrees.
        sectorAngle = (360f / count)
        var startAngle = -sectorAngle
        bounds.set(0F, 0F, radius * 2, radius * 2)
        val center = arrayOf(bounds.centerX(), bounds.centerY())
        rewardAngles.clear()
        // For 60-degree sectors this gives -120, so the first sector runs from -120 to -60 in
        // canvas degrees and is centred at the top. The pair stored via addAngle adds 90 to each
        // end, giving (-30, 30) measured from the top.
        startAngle = startAngle / 2 - 90f
        // Draw each sector
        sortedData.forEachIndexed { index, reward ->
            addAngle(
                reward.type,
                Pair(startAngle + 90f, startAngle + sectorAngle + 90f)
            )
            // Set the color for the even/odd sectors
            paint.color = if (index % 2 == 0) {
                Color.parseColor(StringDecoder.decode("", ""))
            } else {
                Color.WHITE
            }

            // Draw the sector
            canvas.drawArc(bounds, startAngle, sectorAngle, true, paint)
            val title = reward.name
            path.reset()
            path.arcTo(bounds, startAngle, sectorAngle)
            pathMeasure.setPath(path, false)
            val currentPos = FloatArray(2)
            // Point at the middle of the sector's outer arc, reused below as the start of the line
            // toward the centre for the image.
            pathMeasure.getPosTan(pathMeasure.length / 2, currentPos, null)

            val start = FloatArray(2)
            val end = FloatArray(2)
            // Arc end points; the path is then replaced by the straight chord between them, and
            // the title is drawn along that chord.
            pathMeasure.getPosTan(0F, start, null)
            pathMeasure.getPosTan(pathMeasure.length, end, null)
            path.reset()
            path.moveTo(start[0], start[1])
            path.lineTo(end[0], end[1])
            pathMeasure.setPath(path, false)
            val chordCenter = FloatArray(2)
            pathMeasure.getPosTan(pathMeasure.length / 2, chordCenter, null)
            // Gap between the arc midpoint and the chord midpoint, i.e. how far the rim bulges
            // past the chord.
            val distance = sqrt((currentPos[0] - chordCenter[0]).pow(2) + (currentPos[1] - chordCenter[1]).pow(2))
            val textOffset = DensityUtils.dp2px(11, context)
            // Both branches equal 2 * textOffset - distance. Positive vOffset moves text toward
            // the centre, so the baseline always lands 2 * textOffset (22dp) inside the rim,
            // whatever the sector count.
            val vOffset = if (distance > textOffset) {
                textOffset - (distance - textOffset)
            } else textOffset + (textOffset - distance)

            // Starting half the text width before the chord's midpoint centres the title on the
            // chord.
            val hOffset = textPaint.measureText(title) / 2
            canvas.drawTextOnPath(
                title,
                path,
                pathMeasure.length / 2 - hOffset,
                vOffset,
                textPaint
            )

            val bitmap = getRewardBitmap(reward.type)
            // Draw the reward image on the line from the arc middle towards the wheel center
            val btmDiameter = DensityUtils.dp2px(44, context)
            path.reset()
            path.moveTo(currentPos[0], currentPos[1])
            path.lineTo(center[0], center[1])
            val middle = btmDiameter / 2
            // Moves the image centre (31dp + 22dp) inward from the rim along the line to the
            // centre; with a 150px radius and 53px, fraction is about 0.35.
            val fraction =
                (DensityUtils.dp2px(31, context) + middle) / radius
            val currentPosMidX =
                currentPos[0] + ((center[0] - currentPos[0]) * fraction)
            val currentPosMidY =
                currentPos[1] + ((center[1] - currentPos[1]) * fraction)
            rewardRect.set(currentPosMidX - middle, currentPosMidY - middle, currentPosMidX + middle, currentPosMidY + middle)
            matrix.reset()
            matrix.postScale(1f, 1f)
            // Rotates each image by its sector's offset from the first sector so it faces outward
            // like the top one.
            matrix.postRotate(sectorAngle * index, rewardRect.centerX(), rewardRect.centerY())
            // Grows rewardRect to the bounding box of the rotated square, matching the larger
            // rotated bitmap so it is not squeezed.
            matrix.mapRect(rewardRect)
            canvas.drawBitmap(
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true),
                null,
                rewardRect,
                bitmapPaint
            )
            // Next sector starts where this one ended, going clockwise.
            startAngle += sectorAngle
        }

    }

    /**
     * Spin position in degrees; it exceeds 360 during a spin and is folded back into one turn when
     * the animation ends.
     */
    private var currentAngle = 0f

    /**
     * Only draws the wheel; nothing here applies currentAngle to the canvas.
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawWheel(canvas)
    }

    private var animator: ObjectAnimator

    /**
     * When true, this spin fires neither onSpinStart nor onSpinEnd.
     */
    private var silent = false

    /**
     * Set by a cancel so the end that follows does not report onSpinEnd.
     */
    private var cancelled = false

    /**
     * Does nothing without a config. A running spin is cancelled first, so its end callback is
     * suppressed before the new spin starts.
     */
    fun spin(silent: Boolean = false) {
        val c = config ?: return
        this.silent = silent
        animator.cancel()
        // Six full turns plus the chosen angle measured backwards: a pick of 45 gives 2160 + 315 =
        // 2475.
        val targetAngle = ROUNDS * ROUND_MULTIPLIER * 360 + (360 - pickAngle(c.winConfigResponse))
        animator.setFloatValues(currentAngle, targetAngle)
        animator.start()
    }

    /**
     * Returns 0 if the type has no drawn sector, which makes spin land on a whole number of turns.
     */
    fun pickAngle(config: AdFocusedUserWheelNextRewardConfig): Float {
        val angles = rewardAngles[config.type]
        if (angles.isNullOrEmpty()) return 0F
        val randomAngle = angles[Random.nextInt(angles.size)]
        val range = (sectorAngle / 2).toInt()
        // 指针偏移角
        val offsetAngle = Random.nextInt(1, range - 1)
        var angle = randomAngle.first + offsetAngle
        // Folds the result into 0..360; negative values are mirrored, e.g. -30 + 10 = -20 becomes
        // 20.
        if (angle > 360F) {
            angle %= 360F
        } else {
            if (angle < 0F) {
                angle = abs(angle)
            }
        }
        return angle
    }

    /**
     * Appends a sector range to its type's list, skipping an identical range already stored.
     */
    fun addAngle(type: Int, pair: Pair<Float, Float>) {
        if (!rewardAngles.containsKey(type)) {
            rewardAngles[type] = arrayListOf(pair)
        } else {
            val angles = rewardAngles[type] ?: arrayListOf()
            // 如果有同类的就不添加
            if (angles.any { it == pair }) return
            angles.add(pair)
            rewardAngles[type] = angles
        }

    }

    init {
        // The target property is named by the decoded string; the update listener below also
        // copies each animated value into currentAngle.
        animator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), currentAngle, currentAngle).apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    wheeling = true
                    cancelled = false
                    if (!silent)
                        wheelListener?.onSpinStart()
                }

                // Android calls this after a cancel too, which is why the cancelled flag is
                // checked here.
                override fun onAnimationEnd(animation: Animator) {
                    wheeling = false
                    if (!silent && !cancelled)
                        wheelListener?.onSpinEnd()
                    // 2475 becomes 315, so the next spin starts from within one turn.
                    currentAngle %= 360
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            addUpdateListener {
                currentAngle = it.animatedValue as Float
            }
        }
    }

    companion object {
        /**
         * spin multiplies these into six full turns before the final angle.
         */
        const val ROUNDS = 3
        const val ROUND_MULTIPLIER = 2
    }

    /** Stops a running spin where it is. */
    fun stopSpin() {
        // The animator then ends with cancelled set, so wheeling resets but onSpinEnd is not
        // called.
        animator.cancel()
    }
}
