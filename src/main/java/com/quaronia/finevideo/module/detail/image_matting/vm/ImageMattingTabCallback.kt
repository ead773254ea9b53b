/*
 * Replaces the view model's tabs with the server's list on success, puts selectedTab first when
 * set, and posts that same list; failure is handled in fetchImageMattingTabList.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

class ImageMattingTabCallback(private val vm: ImageMattingDetailVM) :
    ResponseCallback<HttpResult<ImageMattingTabResponse>>() {
    override fun onSuccess(result: HttpResult<ImageMattingTabResponse>) {
        vm.tabItems.clear()
        vm.tabItems.addAll(result.data)
        vm.selectedTab?.let { tab ->
            vm.tabItems.add(0, tab)
        }
        vm.tabListLiveData.postValue(vm.tabItems)
    }
}
