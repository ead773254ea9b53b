/*
 * Handles a successful classify-info response by refilling the view model's templateList and
 * publishing the result through templateLiveData.
 */
package com.quaronia.finevideo.module.main.template.vm

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

class HttpResultCallback(private val vm: TemplateListVM) :
    ResponseCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {

    override fun onSuccess(result: HttpResult<List<AIEffectClassifyInfoItem>>) {
        result.let {
            // Clearing first makes each response replace the earlier items.
            vm.templateList.clear()
            // Keep every item except those of item type 2
            vm.templateList.addAll((it.data ?: emptyList()).filter { item -> item.itemType != 2 })
            // Observers get the unfiltered data, including type-2 items that templateList drops;
            // null data posts an empty list.
            vm.templateLiveData.postValue(it.data ?: emptyList())
        }
    }
}
