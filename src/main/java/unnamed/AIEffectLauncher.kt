package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationEditActivity
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoEditActivity
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyEditActivity
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderEditActivity
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * Opens the editor of an AI photo effect (or the photo-to-video effect) with the photo the user picked. The editors read each extra under their
 * own key, in this order: the photo, the track info, the styles already loaded and the style to preselect.
 */
object AIEffectLauncher {

    /** The editor page of an effect type (the actionType of its styles); null for a type with no editor. */
    fun editorOf(actionType: Int): Class<out Activity>? = when (actionType) {
        1 -> AIEffectCartoonEditActivity::class.java
        2 -> AIEffectFacePrettyEditActivity::class.java
        3 -> AIEffectAllAgeGenerationEditActivity::class.java
        4 -> AIEffectConvertPhotoEditActivity::class.java
        5 -> AIEffectImageAnimationEditActivity::class.java
        6 -> AIEffectSwapGenderEditActivity::class.java
        9 -> AIEffectStyleTransEditActivity::class.java
        else -> null
    }

    fun start(
        activity: Activity,
        actionType: Int,
        localFile: LocalFile,
        trackInfo: AIEffectTrackInfo,
        classifyItems: List<AIEffectClassifyInfoItem>?,
        specifyClassifyUrl: String?
    ) {
        val page = editorOf(actionType) ?: return
        val intent = Intent(activity, page)
        intent.putExtra(StringDecoder.decode("", ""), localFile)
        intent.putExtra(StringDecoder.decode("", ""), trackInfo)
        if (!classifyItems.isNullOrEmpty()) {
            intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), ArrayList(classifyItems))
        }
        if (specifyClassifyUrl != null) {
            intent.putExtra(StringDecoder.decode("", ""), specifyClassifyUrl)
        }
        activity.startActivity(intent)
    }

    /** The hairstyle try-on page, with the photo, the hairstyle category to preselect and where the user came from. */
    fun startHairStyle(activity: Activity, localFile: LocalFile, trackInfo: AIEffectTrackInfo, prompt: String, sourceName: String) {
        AIEffectRouter.openEffectPage(activity, localFile, trackInfo, prompt, sourceName)
    }
}
