package com.quaronia.finevideo.ui.widget.stickerview.utils

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.quaronia.finevideo.ui.widget.stickerview.bean.WaterMarkViewBean
import com.quaronia.finevideo.ui.widget.stickerview.watermark.BaseWaterMarkView

/** Makes the view of a watermark sticker from its bean: its text, white on a translucent strip. */
object WaterMarkStickerProviderFactory {
    fun createWaterMarkView(context: Context, bean: WaterMarkViewBean): BaseWaterMarkView {
        val text = TextView(context).apply {
            text = bean.content
            setTextColor(Color.WHITE)
            setBackgroundColor(0x66000000)
            val padding = (6 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return BaseWaterMarkView(context, text)
    }
}
