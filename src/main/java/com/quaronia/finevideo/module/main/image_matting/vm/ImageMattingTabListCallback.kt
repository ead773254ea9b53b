/*
 * Copies a successful tab-list response into ImageMattingVM by posting it, keeping it as
 * tabResponse and reducing it to tabNames, then applies any deferred tab selection.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

class ImageMattingTabListCallback(private val vm: ImageMattingVM) :
    ResponseCallback<HttpResult<ImageMattingTabResponse>>() {
    override fun onSuccess(result: HttpResult<ImageMattingTabResponse>) {
        vm.tabListLiveData.postValue(result.data)
        // This must be set before applyPendingTab, because selectTab defers again while
        // tabResponse is null.
        vm.tabResponse = result.data
        vm.tabNames.clear()
        //数据变更时，更新tab列表
        vm.tabNames.addAll(result.data.map { it.name })
        //应用需要navigate到的的tab
        vm.applyPendingTab()
    }
}
