package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader
import unnamed.ResponseCallback
import unnamed.StringDecoder

/**
 * One category's templates as a two-column grid, a page of a tab bar: the first page is asked for when the page is
 * made, the next ones as the list is scrolled near its end. A container's pull-to-refresh reloads it from the start.
 * A tap on a card opens the template pager on the page's templates.
 */
class VideoListFragment : Fragment() {
    private val adapter = VideoAdapter()
    private var page = 1
    private var loading = false
    private var generation = 0

    /** The category whose templates this page shows. */
    val classifyId: String get() = arguments?.getString(ARG_CLASSIFY_ID).orEmpty()

    /** The category's name, the title of its tab. */
    val classifyTitle: String get() = arguments?.getString(ARG_CLASSIFY_TITLE).orEmpty()

    /** The templates shown so far. */
    val videos: List<VideoItem> get() = adapter.data

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        list.adapter = adapter
        adapter.setOnLoadMoreListener({ loadPage(page + 1) }, list)
        adapter.setEnableLoadMore(true)
        adapter.setOnItemClickListener { _, _, position -> openTemplate(position) }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage(1)
    }

    /** The container was pulled to refresh while this page showed. */
    fun onContainerTabEvent() = refreshData()

    /** Reloads the category from its first page. */
    fun refreshData() {
        generation++
        loading = false
        loadPage(1)
    }

    /** Opens the template pager on this page's templates, at the tapped one. */
    private fun openTemplate(position: Int) {
        val templates = videos.mapTo(ArrayList()) { VideoTemplateItem().apply { exchangeByVideoItem(it) } }
        startActivity(Intent(requireContext(), VideoDetailActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), templates)
            .putExtra(StringDecoder.decode("", ""), classifyTitle)
            .putExtra(StringDecoder.decode("", ""), position)
            .putExtra(StringDecoder.decode("", ""), position))
    }

    private fun loadPage(wanted: Int) {
        if (loading) return
        loading = true
        val requestGeneration = generation
        RetrofitHelper.request("", VideoListRequest(wanted, PAGE_SIZE, classifyId.ifEmpty { null }),
            object : ResponseCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    if (requestGeneration != generation) return
                    loading = false
                    val items = result.data.videos.flatMap { it.videoTemplates }
                    page = wanted
                    if (wanted == 1) adapter.setNewData(ArrayList(items)) else adapter.addData(items)
                    if (result.data.isHasNext) adapter.loadMoreComplete() else adapter.loadMoreEnd()
                }
            }, {
                if (requestGeneration == generation) {
                    loading = false
                    adapter.loadMoreFail()
                }
            })
    }

    private class VideoAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_video_list, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: VideoItem) {
            helper.setText(R.id.tv_video_name, item.name)
            ImageLoader.loadPlaceholderImage(helper.itemView.context, item.coverUrl, helper.getView<ImageView>(R.id.iv_video_cover))
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val ARG_INDEX = "index"
        private const val ARG_CLASSIFY_ID = "classifyId"
        private const val ARG_CLASSIFY_TITLE = "classifyTitle"
        private const val ARG_TEMPLATE_TYPE = "templateType"
        private const val ARG_FIRST_OPEN = "isFirstOpen"
        private const val ARG_JUMP_CLASSIFY = "enableJumpClassify"

        /**
         * A page for the category [clsId] named [clsTitle], at [index] of its tab bar (-1: not in a numbered bar);
         * [isFirstOpen] marks the tab's first page of the first visit, [enableJumpClassify] that its title opens the
         * whole category.
         */
        fun newInstance(
            index: Int,
            clsId: String,
            clsTitle: String,
            templateType: Int,
            isFirstOpen: Boolean,
            enableJumpClassify: Boolean = false
        ): VideoListFragment = VideoListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_INDEX, index)
                putString(ARG_CLASSIFY_ID, clsId)
                putString(ARG_CLASSIFY_TITLE, clsTitle)
                putInt(ARG_TEMPLATE_TYPE, templateType)
                putBoolean(ARG_FIRST_OPEN, isFirstOpen)
                putBoolean(ARG_JUMP_CLASSIFY, enableJumpClassify)
            }
        }
    }
}
