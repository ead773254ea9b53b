/*
 * Starts fetching special-effects info as soon as the view model is created, launching the request
 * in viewModelScope on the IO dispatcher. A success reaches specialEffectsLiveData through
 * SpecialEffectsInfoCallback. A failure posts null, so observers must handle a null response.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder


class SpecialEffectsVM : ViewModel() {

    var fetched = false
    val specialEffectsLiveData = MutableLiveData<SpecialEffectsResponse?>()
    init {
        getSpecialEffectsInfo()
    }

    /**
     * Both outcomes use postValue because the request runs off the main thread. The job is tied to
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun getSpecialEffectsInfo() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            requestData = BaseRequestData(),
            httpRequestCallBack = SpecialEffectsInfoCallback(this@SpecialEffectsVM),
            onFailure = { _: Throwable ->
                specialEffectsLiveData.postValue(null)
            })
    }
}
