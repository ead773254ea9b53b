/*
 * Asks the hot-rank path for one ranking type and hands the answer to the view together with that
 * type, so a page loading several rankings can tell the answers apart.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RankListRequest
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ApiConfig
import unnamed.MvpView
import unnamed.ResponseCallback

/** Loads a ranking of templates for the rank page. */
class RankPresenter : BasePresenter<MvpView>() {

    fun loadRankList(type: String) {
        // No failure consumer is passed, so this presenter reports no failed request to the page.
        RetrofitHelper.request(ApiConfig.discoverHotRankPath, RankListRequest(type),
            object : ResponseCallback<HttpResult<RankListResponse>>() {
                override fun onSuccess(result: HttpResult<RankListResponse>) {
                    view?.onRankLoaded(type, result)
                }
            })
    }
}
