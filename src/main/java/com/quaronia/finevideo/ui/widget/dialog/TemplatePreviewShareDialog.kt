/*
 * A bottom share sheet that turns each channel button into an int code and passes it to a single
 * function. The two public constructors adapt either listener interface into that function, so a
 * page can implement whichever one it uses. Channel buttons dismiss the sheet and then report,
 * while cancel only dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplatePreviewShareBinding
import razerdp.basepopup.BasePopupWindow

/**
 * The share sheet of the preview pages: each channel reports its code to the page, which shares the made file
 * there. Codes: 2001 WeChat, 2002 Moments, 2003 another app, 2004 a third app, 2005 Weibo, 2008 every app.
 */
class TemplatePreviewShareDialog private constructor(
    activity: Activity,
    private val onChannel: (Int) -> Unit
) : BasePopupWindow(activity) {

    interface OnShareClickListener {
        fun onShareClick(result: Int)
    }

    interface ShareCallback {
        fun onShareItemClick(result: Int)
    }

    /**
     * The listener is captured as a bound method reference, so this sheet keeps calling that same
     * object for its whole life.
     */
    constructor(activity: Activity, listener: OnShareClickListener) : this(activity, listener::onShareClick)

    constructor(activity: Activity, callback: ShareCallback) : this(activity, callback::onShareItemClick)

    private lateinit var binding: DialogTemplatePreviewShareBinding

    init {
        setContentView(createPopupById(R.layout.dialog_template_preview_share))
        popupGravity = Gravity.BOTTOM
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // binding is lateinit and set only here, so nothing may read it before the content view
        // has been created.
        binding = DialogTemplatePreviewShareBinding.bind(contentView)
        binding.apply {
            tvShareWechat.setOnClickListener { choose(2001) }
            tvSharePyq.setOnClickListener { choose(2002) }
            tvShareOther.setOnClickListener { choose(2003) }
            tvShareThird.setOnClickListener { choose(2004) }
            tvShareWeibo.setOnClickListener { choose(2005) }
            tvShareMore.setOnClickListener { choose(2008) }
            tvCancel.setOnClickListener { dismiss() }
        }
    }

    /**
     * The sheet is dismissed before the page's share action runs with the code.
     */
    private fun choose(channel: Int) {
        dismiss()
        onChannel(channel)
    }

    /**
     * Shows the sheet with the bottom gravity set in init, without an anchor view.
     */
    fun show() = showPopupWindow()
}
