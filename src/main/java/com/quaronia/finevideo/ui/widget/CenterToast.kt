package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/** A short message shown in the middle of the screen. */
class CenterToast(private val context: Context) {

    fun showMessage(message: String?) {
        val toast = Toast.makeText(context.applicationContext, message.orEmpty(), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
