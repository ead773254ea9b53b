/*
 * A plain Dialog whose two buttons each dismiss it first and then run that side's listener, if one
 * is set. Clicks read the listener fields when they happen, so listeners set after showDialog are
 * still heard.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.bralerel.effect.R

/**
 * Asks the user to rate the app: the positive button leads to rating, the negative one away from it.
 */
class AssessmentDialog(activity: Activity) : Dialog(activity) {
    private var onNegative: ((View) -> Unit)? = null
    private var onPositive: ((View) -> Unit)? = null

    /**
     * onCreate runs on the first show, so the buttons are wired then rather than at construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_assessment)
        findViewById<View>(R.id.tv_negative).setOnClickListener { dismiss(); onNegative?.invoke(it) }
        findViewById<View>(R.id.tv_positive).setOnClickListener { dismiss(); onPositive?.invoke(it) }
    }

    fun setOnNegativeClickListener(listener: (View) -> Unit) {
        onNegative = listener
    }

    fun setOnPositiveClickListener(listener: (View) -> Unit) {
        onPositive = listener
    }

    fun showDialog() {
        show()
    }
}
