/*
 * The dialog is built and wired at construction, so it is ready before showDialog. Agreeing
 * dismisses it and then calls onAgree; disagreeing only dismisses it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import com.quaronia.finevideo.databinding.DialogReadAgreementBinding

/**
 * 未勾选协议时提示阅读协议，同意后回调
 */
class ReadAgreementDialog(activity: Activity, private val callback: Callback) : Dialog(activity) {

    interface Callback {
        fun onAgree()
    }

    /**
     * This initializer runs before the init block below, which needs binding.root and the buttons.
     */
    private val binding = DialogReadAgreementBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.tvAgree.setOnClickListener {
            dismiss()
            callback.onAgree()
        }
        binding.tvDisagree.setOnClickListener { dismiss() }
    }

    fun showDialog() {
        show()
    }
}
