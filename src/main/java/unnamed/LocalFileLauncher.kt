package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * Opens a picture the user picked on the device (the free "carry one" material) in the AI effect page: with an
 * effect type ([openWithType]) or in the page's default effect ([open]).
 */
object LocalFileLauncher {
    const val EXTRA_LOCAL_FILE = "local_file"
    const val EXTRA_EFFECT_TYPE = "effect_type"
    const val EXTRA_TRACK_INFO = "track_info"
    const val EXTRA_TEMPLATE_ID = "template_id"
    const val EXTRA_TEMPLATE_NAME = "template_name"

    private const val EFFECT_PAGE = "com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity"

    @JvmStatic
    fun openWithType(activity: Activity, effectType: Int, file: LocalFile, info: AIEffectTrackInfo) {
        activity.startActivity(intent(activity, file, info).putExtra(EXTRA_EFFECT_TYPE, effectType))
    }

    @JvmStatic
    fun open(activity: Activity, file: LocalFile, info: AIEffectTrackInfo, templateId: String, templateName: String) {
        activity.startActivity(
            intent(activity, file, info).putExtra(EXTRA_TEMPLATE_ID, templateId).putExtra(EXTRA_TEMPLATE_NAME, templateName)
        )
    }

    private fun intent(activity: Activity, file: LocalFile, info: AIEffectTrackInfo): Intent =
        Intent().setClassName(activity, EFFECT_PAGE)
            .putExtra(EXTRA_LOCAL_FILE, file)
            .putExtra(EXTRA_TRACK_INFO, info.toString())
}
