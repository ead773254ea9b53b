/*
 * Stores a successful list response in the view model, derives the classify names from it,
 * publishes it to observers, and then replays any tab route that arrived before the data.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

internal class VideoShowListCallback(private val vm: VideoShowVM) :
    ResponseCallback<HttpResult<SpecialEffectsResponse>>() {
    override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) {
        vm.specialEffectsResponse = result.data
        vm.routeClassifyNames =
            vm.specialEffectsResponse?.classifyList?.map { it.name } ?: emptyList()
        vm.newEffectsLiveData.postValue(result.data)
        vm.applyPendingRoute()
    }
}
