/*
 * Bridges a network reply into the view model: on success it posts the reply's data, which may be
 * null, into PlayWaysVM.homeInfo.
 */
package com.quaronia.finevideo.module.main.play_ways.vm

import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import unnamed.ResponseCallback

class HomeInfoCallback(
    private val vm: PlayWaysVM
) : ResponseCallback<HttpResult<HomeResponse?>>() {
    override fun onSuccess(result: HttpResult<HomeResponse?>) {
        vm.homeInfo.postValue(result.data)
    }
}
