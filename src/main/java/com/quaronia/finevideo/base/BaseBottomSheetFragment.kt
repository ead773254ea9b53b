package com.quaronia.finevideo.base

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet that slides up from the bottom: the top view, the layout of [getLayoutId] and the bottom
 * view, one under the other. Once they exist initView then initData run; the dismiss callback
 * hears when the sheet closes.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    interface DismissCallback {
        fun dismiss()
    }

    private var contentView: View? = null
    private var dismissCallback: DismissCallback? = null

    abstract fun getLayoutId(): Int

    /** Theme of the sheet's dialog; 0 keeps the default. */
    open fun getDialogStyle(): Int = 0

    open fun getSubtitle(): String? = null

    open fun getDescription(): String? = null

    /** Height shown when the sheet opens, in pixels; 0 keeps the default. */
    open fun getPeekHeight(): Int = 0

    open fun getPageSource(): String? = null

    open fun getPageName(): String? = null

    /** By default the subtitle over the description, when the sheet has either. */
    open fun createTopView(): View? {
        val lines = listOfNotNull(getSubtitle(), getDescription())
        if (lines.isEmpty()) return null
        return TextView(requireContext()).apply { text = lines.joinToString("\n") }
    }

    open fun createBottomView(): View? = null

    open fun initView() {}

    open fun initData() {}

    fun getContentView(): View? = contentView

    fun attachedActivity(): Activity? = activity

    fun setDismissCallback(callback: DismissCallback?) {
        dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = getDialogStyle()
        if (style != 0) setStyle(DialogFragment.STYLE_NORMAL, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sheet = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        createTopView()?.let { sheet.addView(it) }
        contentView = inflater.inflate(getLayoutId(), sheet, false).also { sheet.addView(it) }
        createBottomView()?.let { sheet.addView(it) }
        return sheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        val peekHeight = getPeekHeight()
        if (peekHeight > 0) (dialog as? BottomSheetDialog)?.behavior?.peekHeight = peekHeight
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
    }
}
