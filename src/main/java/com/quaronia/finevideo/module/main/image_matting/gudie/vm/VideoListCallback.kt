/*
 * On a successful response, flattens every video's videoTemplates into one list. It then inserts
 * an extra item named with vm.pageTitle in the middle and publishes the result through
 * vm.updateMattingList.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ResponseCallback
import unnamed.StringDecoder

class VideoListCallback(private val vm: ImageMattingGuideVM) : ResponseCallback<HttpResult<VideoListResponse>>() {
    override fun onSuccess(data: HttpResult<VideoListResponse>) {
        vm.videoItems.clear()
        val templates = ArrayList<VideoItem>()
        data.data.videos.forEach {
            // Videos with null or empty template lists are skipped.
            if (!it.videoTemplates.isNullOrEmpty()) {
                templates.addAll(it.videoTemplates)
            }
        }
        // With 5 templates the extra item goes to index 2. With none it becomes the only entry, at
        // index 0.
        templates.add(
            templates.size / 2, VideoItem(
                null, StringDecoder.decode("", ""), null,
                null, vm.pageTitle, null, null,
                0, 0f, 0, null,
                0, 0, null, null
            )
        )
        vm.updateMattingList(templates)
    }
}
