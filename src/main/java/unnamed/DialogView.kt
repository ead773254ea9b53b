/*
 * Declares the contract a screen offers to the code that drives it: checks on text and lists, a
 * loading indicator and its dialog, short messages, navigation to other pages, several shapes of
 * alert, input and choice dialog, ad display, keyboard hiding and image compression. Dialog
 * methods take DialogInterface.OnClickListener callbacks, so the user's choice comes back
 * asynchronously rather than as a return value. Every listener parameter is nullable, which leaves
 * each implementation to decide what happens when no callback is given.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import top.zibin.luban.OnCompressListener

interface DialogView {
    fun isTextBlank(text: String?): Boolean
    fun isListEmpty(list: List<*>?): Boolean
    fun isListNotEmpty(list: List<*>?): Boolean
    fun showLoading()
    fun dismissLoading()
    fun showToast(text: String?)
    fun showError(message: String)
    fun showWarning(message: String)
    fun showHint(message: String)
    /**
     * Nullable, so callers must handle a view that has no Activity to give back.
     */
    val activity: Activity?
    fun setStatusText(text: String?, visible: Boolean)
    /**
     * May return null, so callers must check before using the dialog.
     */
    fun getLoadingDialog(): LoadingDialog?
    fun startPage(page: Class<*>)
    fun startPageForResult(cls: Class<*>, requestCode: Int)
    fun startActivity(intent: Intent)
    fun startActivityForResult(intent: Intent, requestCode: Int)
    fun startActivityWithFinish(intent: Intent, finish: Boolean)
    fun startPageWithFinish(cls: Class<*>, finish: Boolean)
    fun showNeutralDialog(
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?
    )

    fun showTripleChoice(
        title: String?, message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        tripleBtnName: String?,
        tripleBtnListener: DialogInterface.OnClickListener?
    )

    fun hideKeyboard()
    /**
     * showAd, closeAd and showAdWithUrl all accept a nullable AdInfo, so implementations must cope
     * with a missing ad.
     */
    fun showAd(adInfo: AdInfo?, fresh: Boolean)
    fun closeAd(adInfo: AdInfo?)
    fun showAdWithUrl(adInfo: AdInfo?, fresh: Boolean, url: String?)
    val isShowing: Boolean
    fun hideAll()

    /**
     * 显示输入框
     */
    fun showInputDialog(
        title: String?,
        hite: String?,
        contentHint: String?,
        confirmClick: DialogInterface.OnClickListener?
    )

    /**
     * Array entries are nullable strings, so an implementation must cope with null items in the
     * list it shows.
     */
    fun showTitledItems(
        title: String?,
        itemsArray: Array<String?>,
        listener: DialogInterface.OnClickListener?
    )

    fun showItemsDialog(
        itemsArray: Array<String?>,
        listener: DialogInterface.OnClickListener?
    )

    fun showIndexedDialog(title: String?, index: Int, itemClick: DialogInterface.OnClickListener?)
    fun showChoiceDialog(
        title: String?,
        message: String?,
        positiveClick: DialogInterface.OnClickListener?,
        neutralClick: DialogInterface.OnClickListener?
    )

    fun showAlert(message: String?, positiveClick: DialogInterface.OnClickListener?)
    fun showDoubleChoice(
        title: String?, message: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    )

    fun showSingleChoice(which: Int, clickListener: DialogInterface.OnClickListener?)
    fun showMessageRes(msgRes: Int)
    /**
     * Takes nullable text like isTextBlank, so both checks must give an answer for null as well as
     * for real strings.
     */
    fun isTextEmpty(text: String?): Boolean
    fun getTextViewText(view: TextView): String?
    fun setTextView(view: TextView, text: String)
    fun showFullDialog(
        title: String?,
        message: String?,
        leftBtn: String?,
        leftClick: DialogInterface.OnClickListener?,
        rightBtn: String?,
        rightClick: DialogInterface.OnClickListener?
    )

    fun showConfirmDialog(
        title: String?,
        message: String?,
        neutralClick: DialogInterface.OnClickListener?
    )

    /**
     * Returns nothing; the compressed result or a failure arrives only through the
     * OnCompressListener, so callers must act inside the listener rather than after this call
     * returns.
     */
    fun compressImage(path: String, listener: OnCompressListener)
}
