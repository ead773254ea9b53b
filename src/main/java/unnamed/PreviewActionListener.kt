package unnamed

import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem

/**
 * What the user picks for the template shown in the DIY preview.
 */
interface PreviewActionListener {
    fun onExport(templateItem: DiyTemplateItem?)

    fun onShareWechat(templateItem: DiyTemplateItem?)

    fun onShareQq(templateItem: DiyTemplateItem?)

    fun onMake(templateItem: DiyTemplateItem?)
}
