package com.quaronia.finevideo.utils

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** Small dialogs the pages ask for. */
object DialogUtils {
    /** What the input dialog reports: the text confirmed (true closes the dialog) and its closing. */
    interface OnContentConfirmListener {
        fun onConfirm(content: String?): Boolean

        fun onDismiss()
    }

    /** A dialog with one text field filled with [text]; OK hands the text to [listener], which decides to close. */
    @JvmStatic
    fun showInputDialog(context: Context, text: String?, listener: OnContentConfirmListener): AlertDialog {
        val input = EditText(context).apply {
            setText(text)
            setSelection(length())
        }
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { listener.onDismiss() }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (listener.onConfirm(input.text.toString())) dialog.dismiss()
            }
        }
        dialog.show()
        return dialog
    }
}
