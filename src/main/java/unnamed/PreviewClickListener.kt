/*
 * Holds the DIY preview's views, its template list and the action listener. Each click passes
 * them, with the clicked view, to PopupDialogManager.dispatchPreviewAction, which decides what
 * that view does.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem

/**
 * The DIY preview's buttons: each click goes to the preview's action handling with the preview's views.
 */
class PreviewClickListener(
    private val manager: PopupDialogManager,
    private val ivContent: ImageView,
    private val diyData: List<DiyTemplateItem>,
    private val gvProcess: View,
    private val animation: Animation,
    private val context: Context,
    private val ivPrevious: ImageView,
    private val ivNext: ImageView,
    private val listener: PreviewActionListener?
) : View.OnClickListener {
    /**
     * The clicked view is passed last, so one instance can serve every button of the preview.
     */
    override fun onClick(v: View) {
        PopupDialogManager.dispatchPreviewAction(
            manager, ivContent, diyData, gvProcess, animation, context, ivPrevious, ivNext, listener, v
        )
    }
}
