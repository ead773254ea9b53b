package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.TrackManager

/**
 * The new-version prompt: the version's name and size, "update" (the page downloads or installs it) and "later";
 * a forced update offers "exit" instead of "later" and can't be put away by back or a tap outside.
 */
class NewVersionDialog(
    activity: Activity,
    private val config: CheckVersionResponse.Config,
    private val source: String,
    private val callback: NewVersionCallback
) : BasePopupWindow(activity) {

    /** What the page does with the user's choice. */
    interface NewVersionCallback {
        /** Download the update, or install it when it is downloaded already. */
        fun checkUpdateApk()

        /** The user put the update off; a forced update closes the app instead. */
        fun onCancelUpdate(isForceUpdate: Boolean)
    }

    private val isForceUpdate = config.forceUpdate == 1

    init {
        setContentView(createPopupById(R.layout.dialog_new_version))
        setOutSideDismiss(!isForceUpdate)
        setBackPressEnable(!isForceUpdate)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.tv_new_version_title).text =
            context.getString(R.string.new_version_title_shell, config.versionName.orEmpty())
        contentView.findViewById<TextView>(R.id.tv_new_version_size).text =
            context.getString(R.string.new_version_size_shell, config.size.orEmpty())
        val cancel = contentView.findViewById<TextView>(R.id.tv_new_version_cancel)
        cancel.setText(if (isForceUpdate) R.string.new_version_exit_shell else R.string.new_version_later_shell)
        contentView.findViewById<View>(R.id.tv_new_version_update).setOnClickListener {
            TrackManager.trackClick(source)
            callback.checkUpdateApk()
        }
        cancel.setOnClickListener { callback.onCancelUpdate(isForceUpdate) }
    }
}
