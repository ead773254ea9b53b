/*
 * Asks the presenter for page 1 of the sort whose id is in the arguments, once the view exists,
 * and shows the result in a three-column grid. The presenter answers through onResult with a code,
 * and only the list code is handled. The response's groups are flattened into one list that
 * replaces the adapter's data. Errors are dropped. The presenter is attached in onViewCreated and
 * detached in onDestroyView, so each new view attaches it again.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.DiyListAdapter
import com.quaronia.finevideo.ui.widget.GirdItemDecoration
import unnamed.DensityUtils
import unnamed.HttpResultContract

/** One tab of an expression collection: the expressions of one sort, three to a row. */
class ExpressionListFragment : Fragment(), HttpResultContract.ResultCallback {

    private val presenter = DiyPresenter()
    private var adapter: DiyListAdapter? = null

    /**
     * Both values are read from the arguments that newInstance sets. A fragment made without them
     * gets null.
     */
    val sortId: String? get() = arguments?.getString(ARG_SORT_ID)
    val sortName: String? get() = arguments?.getString(ARG_SORT_NAME)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_expression_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_expression)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.addItemDecoration(
            GirdItemDecoration(
                DensityUtils.dp2px(18f), DensityUtils.dp2px(12f), DensityUtils.dp2px(13f),
                DensityUtils.dp2px(18f), 3
            )
        )
        // A fresh adapter is made and bound for each new view.
        adapter = DiyListAdapter(sortName, ArrayList()).also { it.bindToRecyclerView(list) }
        presenter.attachView(this)
        // Only the first page of PAGE_SIZE items is requested. Nothing here asks for further
        // pages.
        presenter.requestVideoList(VideoListRequest(1, PAGE_SIZE, sortId, false))
    }

    override fun onResult(webApiCode: Int, result: IHttpResult<*>) {
        if (webApiCode != DiyPresenter.CODE_LIST) return
        // The cast is unchecked, so a list result whose data is some other type throws
        // ClassCastException.
        val response = result.data as VideoListResponse
        // Groups are joined in order: groups of 3 and 2 templates become one list of 5, which
        // replaces any earlier rows.
        adapter?.setNewData(response.videos.flatMap { it.videoTemplates }.toCollection(ArrayList<VideoItem>()))
    }

    override fun showError(msg: String) {}

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SORT_ID = "sortId"
        private const val ARG_SORT_NAME = "sortName"
        private const val PAGE_SIZE = 30

        fun newInstance(sortId: String, sortName: String) = ExpressionListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SORT_ID, sortId)
                putString(ARG_SORT_NAME, sortName)
            }
        }
    }
}
