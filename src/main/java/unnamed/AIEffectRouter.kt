package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * Opens the hairstyle try-on page. The page reads, each under its own key and in this order, the photo, the
 * hairstyle category to preselect and where the user came from; the track info is kept as the current one.
 */
object AIEffectRouter {
    fun openEffectPage(activity: Activity, localFile: LocalFile, trackInfo: AIEffectTrackInfo, prompt: String, sourceName: String) {
        TrackManager.trackInfo = VideoEffectTrackInfo.from(trackInfo)
        val intent = Intent(activity, AIEffectHairStyleEditActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), localFile)
        intent.putExtra(StringDecoder.decode("", ""), prompt)
        intent.putExtra(StringDecoder.decode("", ""), sourceName)
        activity.startActivity(intent)
    }
}
