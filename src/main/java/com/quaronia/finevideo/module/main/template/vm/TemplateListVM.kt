/*
 * Fetches template items by AI effect type and optional classify id on the IO dispatcher.
 * HttpResultCallback fills templateList and posts to templateLiveData, while the trailing lambda
 * passed to the request posts an empty list.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StringDecoder

class TemplateListVM : ViewModel() {
    val templateLiveData = MutableLiveData<List<AIEffectClassifyInfoItem>>()
    /**
     * Written only by HttpResultCallback, outside LiveData, so it has no change notification of
     * its own.
     */
    val templateList = arrayListOf<AIEffectClassifyInfoItem>()

    fun getTemplateList(
        actionType: Int,
        classifyId: String = ""
    ) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            AIEffectClassifyInfoRequest(
                aiEffectType = actionType,
                classifyId = classifyId,
            ),
            HttpResultCallback(this@TemplateListVM)
        ) {
            // postValue works from any thread, so this is safe off the main thread.
            templateLiveData.postValue(emptyList())
        }
    }
}
