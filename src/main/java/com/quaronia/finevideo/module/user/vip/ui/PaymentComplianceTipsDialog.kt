/*
 * Shows a popup of payment compliance text with two tappable links and runs a stored callback when
 * the user agrees. A companion show call builds the dialog from a Context or a Fragment, stores
 * the callback and calls showPopupWindow. The popup base class then calls onViewCreated, which
 * binds the layout, builds the linked text and wires the two buttons. onBeforeShow logs a
 * page-show event on each display. Both buttons log a click and dismiss, but only agree runs the
 * callback, and it runs before the dismiss.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogPaymentComplianceTipsBinding
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.ApiConfig
import unnamed.AppState
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * Payment compliance tips with links to two agreements; the agree callback runs when the user agrees.
 */
class PaymentComplianceTipsDialog : BasePopupWindow {

    /**
     * Assigned in onViewCreated; because it is lateinit, any use before that throws.
     */
    private lateinit var binding: DialogPaymentComplianceTipsBinding

    /**
     * Set by the companion show functions before the popup is shown. When it is null, agree only
     * dismisses.
     */
    private var agreeCallback: (() -> Unit)? = null

    /**
     * Back press closes the popup but outside taps do not, so the user must pick close or agree.
     */
    constructor(context: Context) : super(context) {
        setContentView(createPopupById(R.layout.dialog_payment_compliance_tips))
        setBackPressEnable(true)
        setOutSideDismiss(false)
    }

    /**
     * Same setup as the Context constructor, but the popup is tied to a Fragment.
     */
    constructor(fragment: Fragment) : super(fragment) {
        setContentView(createPopupById(R.layout.dialog_payment_compliance_tips))
        setBackPressEnable(true)
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogPaymentComplianceTipsBinding.bind(contentView)
        setupTipsText()

        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            dismiss()
        }

        binding.tvBtnAgree.setOnClickListener {
            TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            // The callback runs while the popup is still showing, and dismiss follows it.
            agreeCallback?.invoke()
            dismiss()
        }
    }

    /**
     * Logs the page view before each display, then returns the base class's result so the base
     * still decides whether to show.
     */
    override fun onBeforeShow(): Boolean {
        TrackManager.trackPageShow(StringDecoder.decode("", ""), "")
        return super.onBeforeShow()
    }

    /**
     * Builds the text as prefix + appName + space + nextTips. For example, a 5-character prefix
     * and an 8-character appName put the first link at 5..13, the space at 13 and the second link
     * from 14.
     */
    private fun setupTipsText() {
        val appName = "${context.getString(R.string.app_name)}${StringDecoder.decode("", "")}"
        val nextTips = StringDecoder.decode("", "")
        val ssb = SpannableStringBuilder()
        ssb.append(StringDecoder.decode("", ""))
        ssb.append(appName)
        ssb.append(" ")
        ssb.append(nextTips)

        // Opens the web screen on the agreement URL picked for the current AppState.channel, drawn
        // without underline in a fixed color.
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, CommonWebActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), ApiConfig.agreementType7Url(AppState.channel))
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.setColor(Color.parseColor(StringDecoder.decode("", "")))
            }
        }

        // Same as the first link but with the other agreement URL.
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, CommonWebActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), ApiConfig.agreementType8Url(AppState.channel))
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.setColor(Color.parseColor(StringDecoder.decode("", "")))
            }
        }

        // Bounds come from indexOf on the built text, so each link covers the first place its text
        // appears. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        ssb.setSpan(clickableSpan1, ssb.indexOf(appName), ssb.indexOf(appName) + appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(clickableSpan2, ssb.indexOf(nextTips), ssb.indexOf(nextTips) + nextTips.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        with(binding.tvTips) {
            // A transparent highlight hides the tap flash, and LinkMovementMethod is what makes
            // ClickableSpan.onClick fire.
            setHighlightColor(Color.TRANSPARENT)
            movementMethod = LinkMovementMethod.getInstance()
            text = ssb
        }
    }

    companion object {
        fun show(context: Context, agreeCallback: () -> Unit) {
            val dialog = PaymentComplianceTipsDialog(context)
            dialog.agreeCallback = agreeCallback
            dialog.showPopupWindow()
        }

        fun show(fragment: Fragment, agreeCallback: () -> Unit) {
            val dialog = PaymentComplianceTipsDialog(fragment)
            dialog.agreeCallback = agreeCallback
            dialog.showPopupWindow()
        }
    }

    /**
     * Show and dismiss both scale from the center.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }
}
