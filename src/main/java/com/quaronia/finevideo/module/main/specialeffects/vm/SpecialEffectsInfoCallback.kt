/*
 * Copies the data of a successful special-effects response into the view model's LiveData. Failure
 * handling is supplied separately by the caller of the request.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

internal class SpecialEffectsInfoCallback(private val vm: SpecialEffectsVM) :
    ResponseCallback<HttpResult<SpecialEffectsResponse>>() {
    override fun onSuccess(futureData: HttpResult<SpecialEffectsResponse>) {
        vm.specialEffectsLiveData.postValue(futureData.data)
    }
}
