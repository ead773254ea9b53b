/*
 * Rebuilds the view model's video list from one page of the class-id list response and posts it to
 * videoListLiveData. Groups with null or empty videoTemplates are skipped, and ad items are
 * dropped. On page 1 of tab type 0 with a non-empty classId, an item built from the view model's
 * current fields goes first, and the server's copy of that id is left out.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ResponseCallback
import unnamed.StringUtils2

class ImageMattingClassIdCallback(private val vm: ImageMattingDetailVM) :
    ResponseCallback<HttpResult<VideoListResponse>>() {
    override fun onSuccess(result: HttpResult<VideoListResponse>) {
        vm.videoItems.clear()
        for (item in result.data.videos) {
            if (!item.videoTemplates.isNullOrEmpty()) {
                // This branch runs once per non-empty group, and each pass inserts its own pinned
                // item at index 0.
                if (vm.tabType == 0 && vm.pageIndex == 1 && StringUtils2.isNotEmpty(vm.classId)) {
                    vm.videoItems.add(
                        0,
                        VideoItem(
                            id = vm.classId,
                            groupId = vm.sourceTag,
                            name = vm.currentTitle,
                            sampleVideoId = vm.templateName,
                            coverUrl = vm.coverPath
                        )
                    )
                    vm.videoItems.addAll(item.videoTemplates.filter {
                        it.id != vm.classId && it.isAdItemType.not()
                    })
                } else {
                    vm.videoItems.addAll(item.videoTemplates.filter { it.isAdItemType.not() })
                }
            }
        }

        vm.videoListLiveData.postValue(vm.videoItems)
    }
}
