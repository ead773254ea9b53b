/*
 * Shows a numbered ranking. When the view is made, the fragment sets the title, binds its adapter
 * and starts one rank-list request; a success replaces the adapter's rows with the response's
 * list. The request's Disposable is kept so onDestroyView can dispose it. The adapter belongs to
 * the fragment and survives view recreation, while each new view starts a fresh request.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RankListRequest
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.Disposable
import me.yokeyword.fragmentation.SupportFragment
import unnamed.ResponseCallback

/**
 * The rank tab, shown in place of the play-ways tab where the rank is on: the templates most made (then most
 * previewed) as the server ranks them, numbered.
 */
class RankFragment : SupportFragment() {
    private var request: Disposable? = null

    private val adapter = object : BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(R.layout.item_main_list_shell, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: RankListResponse.RankListBean) {
            // The number comes from the holder's position: the first row reads "1. name", and a
            // null name leaves just "1. ".
            helper.setText(R.id.tv_list_item, "${helper.adapterPosition + 1}. ${item.name.orEmpty()}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_list_shell, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_list_title).setText(R.string.rank_title_shell)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(list)
        request = RetrofitHelper.request("", RankListRequest(""),
            object : ResponseCallback<HttpResult<RankListResponse>>() {
                override fun onSuccess(result: HttpResult<RankListResponse>) {
                    // The rows are replaced rather than appended, so the request a recreated view
                    // makes does not double them.
                    adapter.setNewData(result.data.list)
                }
            })
    }

    override fun onDestroyView() {
        // Disposing the request before the view goes stops a later response from being delivered.
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun create() = RankFragment()
    }
}
