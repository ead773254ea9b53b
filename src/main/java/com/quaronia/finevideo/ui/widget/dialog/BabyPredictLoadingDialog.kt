package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import com.quaronia.finevideo.ui.widget.LoadingDialog

/**
 * The waiting dialog of the baby prediction pages while a prediction runs.
 */
class BabyPredictLoadingDialog(context: Context) {
    private val dialog = LoadingDialog(context).apply { setCancelable(false) }

    fun isLoadingShowing(): Boolean = dialog.isShowing

    fun showLoading() = dialog.show()

    fun dismissLoading() = dialog.dismiss()

    fun isDialogShowing(): Boolean = isLoadingShowing()

    fun showDialog() = showLoading()

    fun dismissDialog() = dismissLoading()
}
