/*
 * Shows one classify's items either as a linear new-material list or as a two-column staggered
 * grid with paged loading. The view model decides which after it parses the fragment arguments,
 * and parseArguments runs before setupRecyclerView, which reads isShowList and sourceId. LiveData
 * observers then feed the adapters, and fetchList starts the first load. A tap either opens a
 * detail screen over the cached items or, for itemType 45, sends a tab route over EventBus; both
 * cases record tracking info.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowListBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.PhotoShowListAdapter
import com.quaronia.finevideo.module.main.template.vm.PhotoShowListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.NewMaterialListAdapter
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.CommonLoadMoreView
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.MainEvent
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.isNotNullOrEmpty
import unnamed.EventBus

/**
 * 照片列表页面
 */
class PhotoShowListFragment :
    BaseVBFragment<FragmentPhotoShowListBinding, PhotoShowListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * 创建Fragment实例
         */
        fun newInstance(classifyId: String, tabName: String, isNewMaterial: Boolean = false): PhotoShowListFragment {
            val args = Bundle().apply {
                putString(StringDecoder.decode("", ""), classifyId)
                putString(StringDecoder.decode("", ""), tabName)
                putBoolean(StringDecoder.decode("", ""), isNewMaterial)
            }
            return PhotoShowListFragment().apply { arguments = args }
        }
    }

    // 适配器
    private var mAdapter: PhotoShowListAdapter? = null

    // 新素材列表适配器
    private val mNewMaterialAdapter by lazy {
        // Created lazily; the materialList observer touches it in both modes, not only in list
        // mode.
        NewMaterialListAdapter(emptyList())
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            viewModel.parseArguments(it)
        }
        setupRecyclerView()
        // In list mode mAdapter stays null, so the grid observers below do nothing through their
        // safe calls.
        viewModel.firstPageVideosLiveData.observe(this) { videos ->
            mAdapter?.setNewData(videos)
        }

        viewModel.materialListLiveData.observe(this){
            mNewMaterialAdapter.setNewData(it)
        }

        viewModel.moreVideosLiveData.observe(this) { videos ->
            mAdapter?.addData(videos)
        }

        viewModel.noMoreDataLiveData.observe(this) { noMore ->
            if(noMore) {
                mAdapter?.loadMoreEnd()
            }
        }

        // Each loading-state change completes the current load-more round and dispatches event
        // 20019 with no payload, whatever isLoading holds.
        viewModel.loadingStateLiveData.observe(this) { isLoading ->
            (mAdapter?.loadMoreComplete())
            // 发送事件通知
            EventBus.getDefault().dispatch(EventMessage<Any?>(20019, null))
        }

        viewModel.errorMessageLiveData.observe(this) { error ->
            showToast(error)
        }

        viewModel.fetchList()
    }

    private fun setupRecyclerView() {
        // List mode binds only the new-material adapter and returns early. Load more, item
        // decoration and click handling are never set up.
        if (viewModel.isShowList) {
            binding.rvPhotoShowList.layoutManager = LinearLayoutManager(requireContext())
            mNewMaterialAdapter.bindToRecyclerView(binding.rvPhotoShowList)
            return
        }
        // GAP_HANDLING_NONE keeps the grid from moving items between columns to fill gaps as pages
        // are appended.
        binding.rvPhotoShowList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        binding.rvPhotoShowList.addItemDecoration(
            StaggeredItemDecoration(
                DensityUtils.dp2px(16, requireContext()),
                DensityUtils.dp2px(16, requireContext()),
                DensityUtils.dp2px(16, requireContext())
            ).apply { setStaggeredMarginV(DensityUtils.dp2px(4, requireContext())) }
        )

        // The view model is the load-more listener and is asked for the next page when scrolling
        // comes within 6 items of the end. disableLoadMoreIfNotFullPage suppresses this when the
        // first page does not fill the screen.
        mAdapter = PhotoShowListAdapter(emptyList(), viewModel.sourceId).apply {
            bindToRecyclerView(binding.rvPhotoShowList)
            setOnLoadMoreListener(viewModel, binding.rvPhotoShowList)
            disableLoadMoreIfNotFullPage()
            setLoadMoreView(CommonLoadMoreView())
            setPreLoadNumber(6)
            setEnableLoadMore(true)
            onItemClickListener = this@PhotoShowListFragment
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Drops clicks from any other adapter, and positions outside the current item count.
        if (adapter !is PhotoShowListAdapter || position < 0 || position >= adapter.itemCount) return
        val item = adapter.getItem(position) ?: return
        if (item.itemType != 45) {
            // The detail screen receives ids of non-ad cached items with itemType 3, and starts at
            // the tapped id's position, or -1 if it is absent. Example: cached [A, ad, B] with B
            // tapped gives [A, B] and index 1.
            val imageList = viewModel.cachedVideos.filter { !it.isAdItemType && it.itemType == 3 }.mapTo(ArrayList<String>()) { it.id.orEmpty() }
            FaceDetailActivity.start(requireContext(), imageList.indexOfFirst { it == item.id }, viewModel.sourceId, imageList)
        } else {
            handleTemplateRedirect(item)
        }

        // Runs for both branches; trackEvent reads back the info assigned just before.
        TrackManager.trackInfo = VideoEffectTrackInfo(
                item.templateLockType,
                StringDecoder.decode("", ""),
                viewModel.sourceId,
                item.name.orEmpty(),
                "${viewModel.sourceId}-${item.name}",
                item.id.orEmpty()
            )
        TrackManager.trackEvent(StringDecoder.decode("", ""), TrackManager.trackInfo!!)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPhotoShowListBinding {
        return FragmentPhotoShowListBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun reloadList() {
        viewModel.fetchList(true)
    }

    /**
     * Parses redirectUrl as JSON; a parse error is printed and leaves the item null. Event 10034
     * is sent only when tabId is positive and classifyId is present, with -1 as the second
     * MainEvent argument.
     */
    fun handleTemplateRedirect(videoItem: VideoItem) {
        var templateTabItem: TemplateListTabItem? = null
        try {
            templateTabItem = Gson().fromJson(
                videoItem.redirectUrl,
                TemplateListTabItem::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (templateTabItem != null && templateTabItem.tabId > 0 && templateTabItem.classifyId.isNotNullOrEmpty()) {
            val routeEvent = MainEvent(
                templateTabItem.tabId,
                -1,
                templateTabItem.classifyId,
            )
            EventBus.getDefault()
                .dispatch(EventMessage(10034, routeEvent))
        }
    }
}
