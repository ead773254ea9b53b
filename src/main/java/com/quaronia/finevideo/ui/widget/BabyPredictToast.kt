package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/** The baby-prediction pages' short message, shown in the middle of the screen. */
class BabyPredictToast(private val context: Context) {
    fun showMessage(message: String) {
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
