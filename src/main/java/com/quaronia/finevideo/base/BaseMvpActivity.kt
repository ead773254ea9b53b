/*
 * Keeps every presenter a page attaches and detaches each one when the page is destroyed. Request
 * answers and failures reach empty handlers that pages override. Two helpers open plain choice
 * dialogs.
 */
package com.quaronia.finevideo.base

import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.BasePresenter
import com.quaronia.finevideo.mvp.view.BaseView

/** A page whose requests go through presenters; they are detached when the page is destroyed. */
abstract class BaseMvpActivity : BaseActivity(), BaseView {

    private val presenters = mutableListOf<BasePresenter<*>>()

    open fun getSensorSource(): String? = null

    /**
     * The presenter gets its view before it is listed, so onDestroy detaches only presenters that
     * were attached to a view.
     */
    fun <V> attachPresenter(view: V, presenter: BasePresenter<V>) {
        presenter.attachView(view)
        presenters.add(presenter)
    }

    override fun onHttpResult(tag: String, result: IHttpResult<*>) {}

    override fun onHttpFailed(tag: String) {}

    fun showSingleChoiceDialog(@ArrayRes items: Int, implementation: (DialogInterface, Int) -> Unit) {
        AlertDialog.Builder(this).setItems(items) { dialog, which -> implementation(dialog, which) }.show()
    }

    /** Lists [items] under [title]; choosing one runs [implementation], closing runs [dismissAction]. */
    fun showBottomList(
        items: List<String>,
        title: String,
        implementation: () -> Unit,
        dismissAction: () -> Unit,
        needCancel: Boolean
    ) {
        // Every item runs the same action, whichever one was chosen. With needCancel false, the
        // back key cannot close the list.
        AlertDialog.Builder(this).setTitle(title)
            .setItems(items.toTypedArray()) { _, _ -> implementation() }
            .setOnDismissListener { dismissAction() }
            .setCancelable(needCancel)
            .show()
    }

    override fun onDestroy() {
        presenters.forEach { it.detachView() }
        presenters.clear()
        super.onDestroy()
    }
}
