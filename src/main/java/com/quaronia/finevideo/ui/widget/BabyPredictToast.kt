package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.widget.Toast

/**
 * The short messages of the baby prediction pages (a photo that doesn't fit, photos missing).
 */
class BabyPredictToast(private val context: Context) {
    private var toast: Toast? = null

    fun showMessage(message: String) {
        toast?.cancel()
        toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).also { it.show() }
    }
}
