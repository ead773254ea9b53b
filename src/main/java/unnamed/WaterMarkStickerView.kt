/*
 * A sticker of type "type_water_mark" whose content view comes from
 * WaterMarkStickerProviderFactory, built from waterMarkViewBean. createStickerView stores that
 * view in waterMarkView. postLayoutUpdate later reads its measured size to resize the sticker, so
 * it does nothing until createStickerView has run.
 */
package unnamed

import android.content.Context
import android.view.View
import com.quaronia.finevideo.ui.widget.stickerview.bean.WaterMarkViewBean
import com.quaronia.finevideo.ui.widget.stickerview.utils.WaterMarkStickerProviderFactory
import com.quaronia.finevideo.ui.widget.stickerview.watermark.BaseWaterMarkView

class WaterMarkStickerView(
        private val context: Context,
        val waterMarkViewBean: WaterMarkViewBean,
) :
    BaseStickerView(context, "type_water_mark") {

    var waterMarkView: BaseWaterMarkView? = null

    override fun createStickerView(): View {
        // Stored so that postLayoutUpdate can read this view's measured content size later.
        waterMarkView = WaterMarkStickerProviderFactory.createWaterMarkView(context, waterMarkViewBean)
        return waterMarkView!!
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    fun postLayoutUpdate() {
        // Posting defers the measured-size reads to the view's message queue instead of reading
        // them at call time; if waterMarkView is null, nothing is queued.
        waterMarkView?.post {
            // 更新UI总高度
            this@WaterMarkStickerView.updateContentHeight(waterMarkView!!.viewContent.measuredHeight)
            // 根据内容尺寸更新自身外部布局
            getStickerLayoutParams().width = waterMarkView!!.viewContent.measuredWidth
            // Unlike the width, the height comes from getStickerHeight, which is read after
            // updateContentHeight has been given the new content height.
            getStickerLayoutParams().height = getStickerHeight().toInt()
            // 手动更新布局
            requestStickerLayout()
        }
    }
}
