/*
 * Wraps AppCompatSeekBar with a width setter and a one-method listener that hears only drags made
 * by the user, not progress set from code.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar of a set width that reports the user's moves.
 */
class SeekBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    fun interface OnSeekChangeListener {
        fun onSeekChanged(progress: Int)
    }

    /**
     * When the view already has layout params, the width goes into them and reassigning them asks
     * for a new layout; before the view has params, only its minimum width is raised.
     */
    fun setWidth(width: Int) {
        val params = layoutParams
        if (params != null) {
            params.width = width
            layoutParams = params
        } else {
            minimumWidth = width
        }
    }

    /**
     * This replaces any listener set earlier through setOnSeekBarChangeListener, and a null
     * listener still installs one that passes nothing on.
     */
    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener?.onSeekChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
