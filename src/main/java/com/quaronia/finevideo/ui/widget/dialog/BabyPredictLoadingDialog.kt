package com.quaronia.finevideo.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quaronia.finevideo.R

/** The baby-prediction pages' loading dialog: a spinner and "loading, please wait"; back does not close it. */
class BabyPredictLoadingDialog(context: Context) : Dialog(context) {

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { setText(R.string.loading_plz_wait) })
        }
        setContentView(content)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun isDialogShowing(): Boolean = isShowing

    fun showDialog() {
        if (!isShowing) show()
    }

    fun dismissDialog() {
        if (isShowing) dismiss()
    }

    fun isLoadingShowing(): Boolean = isDialogShowing()

    fun showLoading() = showDialog()

    fun dismissLoading() = dismissDialog()
}
