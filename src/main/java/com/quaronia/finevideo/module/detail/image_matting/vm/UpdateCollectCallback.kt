/*
 * After a collect request succeeds, flips vm.isCollected and posts true to collectLiveData so the
 * page redraws the collect state.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

class UpdateCollectCallback(private val vm: ImageMattingDetailVM) :
    ResponseCallback<HttpResult<*>>() {
    override fun onSuccess(result: HttpResult<*>) {
        vm.isCollected = vm.isCollected.not()
        vm.collectLiveData.postValue(true)
    }
}
