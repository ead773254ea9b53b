package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The caption of an expression: bold or plain, with an optional outline in a stroke colour and an optional
 * background colour; a dashed box marks it as editable while the user edits (it is left out of the made picture).
 */
class ExpressionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var drawStroke = false
    private var strokeColor = Color.BLACK
    private var drawBox = true
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f * resources.displayMetrics.density
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }

    init {
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setDrawStroke(draw: Boolean) {
        drawStroke = draw
        invalidate()
    }

    /** Outlines the caption in [color]. */
    fun setStrokeColor(color: Int) {
        strokeColor = color
        drawStroke = true
        invalidate()
    }

    /** The system font, bold when [bold]. */
    fun setDefaultTextFont(bold: Boolean) {
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** The caption's background: [color] ("#RRGGBB"), or none when [none]. */
    fun setTextBackground(color: String, none: Boolean) {
        setBackgroundColor(if (none) Color.TRANSPARENT else Color.parseColor(color))
    }

    fun isBoxShowing(): Boolean = drawBox

    fun setDrawBox(draw: Boolean) {
        drawBox = draw
        invalidate()
    }

    fun setTextClickListener(listener: (View) -> Unit) {
        setOnClickListener { listener(it) }
    }

    override fun onDraw(canvas: Canvas) {
        if (drawStroke) {
            val fill = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = textSize / 8
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fill)
        }
        super.onDraw(canvas)
        if (drawBox) {
            val inset = boxPaint.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, boxPaint)
        }
    }
}
