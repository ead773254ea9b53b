/*
 * Shows a paged, staggered list of image-matting items for one category and sends each tap to a
 * guide screen, a template tab or a detail screen. initView copies two string arguments into the
 * view model as query and category. It then wires the adapter's load-more callback to advance
 * viewModel.page and call loadVideos, and observes videoLiveData. Each emission ends the parent's
 * refresh, appends or replaces the list depending on the page, and tells the adapter whether more
 * pages may follow. refreshData hands off to the view model's reload, and newInstance builds the
 * argument bundle that initView later reads.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingListBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.fromVideoItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.EventMessage
import unnamed.MainEvent
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.DensityUtils
import unnamed.EventBus

class ImageMattingListFragment : BaseVBFragment<FragmentImageMattingListBinding, ImageMattingListVM>(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until initView creates it; the load-more, observer and click code all reach it through
     * safe calls.
     */
    var adapter: ImageMattingListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.query = (arguments?.getString(StringDecoder.decode("", ""))) ?: ""
        viewModel.category = (arguments?.getString(StringDecoder.decode("", ""))) ?: ""
        adapter = ImageMattingListAdapter(mutableListOf(), viewModel.category).apply {
            this.setOnItemClickListener(this@ImageMattingListFragment)
        }
        // The page is raised before loadVideos runs, so the observer sees page > 1 and appends the
        // batch instead of replacing the list.
        adapter?.setOnLoadMoreListener({
            viewModel.page++
            viewModel.loadVideos()
        }, binding.rvList)
        adapter?.setEnableLoadMore(true)
        // Load-more fires once scrolling comes within 15 items of the end of the loaded data.
        adapter?.setPreLoadNumber(15)
        val itemDecoration = StaggeredItemDecoration(
            resources.getDimension(R.dimen.dist_10).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt(), resources.getDimension(R.dimen.dist_12).toInt()
        )
        itemDecoration.setStaggeredMarginV(DensityUtils.dp2px(4f))
        binding.rvList.addItemDecoration(itemDecoration)
        binding.rvList.adapter = adapter
        viewModel.videoLiveData.observe(viewLifecycleOwner) {
            notifyParentRefresh()
            // Any page above 1 appends. Page 1 or lower replaces the data and also runs onListEnd.
            if (viewModel.page > 1) {
                adapter?.addData(it)
            } else {
                adapter?.setNewData(it)
                onListEnd()
            }
            adapter?.apply {
                // With a pageSize of 20, a full batch of 20 calls loadMoreComplete so another page
                // can be requested. A batch of 12 calls loadMoreEnd(true), which stops paging and
                // hides the end footer.
                if (it.size >= viewModel.pageSize) {
                    adapter?.loadMoreComplete()
                } else {
                    adapter?.loadMoreEnd(true)
                }
            }
        }
        viewModel.loadVideos()
    }

    /**
     * Guarded by viewModel.loading, so markTabClicked(14) runs only while the flag is false; the
     * flag is set here, so later first-page emissions skip the call until something clears it.
     */
    fun onListEnd() {
        if (viewModel.loading) {
            return
        }

        viewModel.loading = true
        getActivityViewModel(MainVM::class.java).markTabClicked(14)
    }

    /**
     * A parent of another type makes the cast throw, which is caught and logged; a null parent is
     * skipped.
     */
    fun notifyParentRefresh() {
        try {
            val parentFragment = parentFragment as ImageMattingFragment?
            parentFragment?.finishRefresh();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * redirectUrl is parsed as a TemplateListTabItem. Bad JSON gives null, and nothing is posted
     * unless tabId is positive and classifyId is non-empty. A valid item posts a MainEvent(tabId,
     * -1, classifyId) wrapped in EventMessage code 10034.
     */
    fun openTemplateRedirect(item: VideoItem) {
        var tabItem = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (tabItem == null || tabItem.tabId <= 0 || !StringUtils2.isNotEmpty(tabItem.classifyId)) {
            return
        }
        val mn = MainEvent(tabItem.tabId, -1, tabItem.classifyId)
        EventBus.getDefault().post(EventMessage(10034, mn))
    }

    /**
     * Inflates without the container, so the root is not attached to a parent here.
     */
    override fun createBinding(inflater: LayoutInflater,container:ViewGroup?):FragmentImageMattingListBinding{
        return FragmentImageMattingListBinding.inflate(inflater)
    }

    fun refreshData() {
        viewModel.reload()
    }

    /**
     * The bounds check drops clicks whose position no longer fits the adapter, for example after
     * rows were removed.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter !is ImageMattingListAdapter || position < 0 || position >= adapter.itemCount) {
            return
        }
        val item = adapter.getItem(position) ?: return
        // videoType 2 is checked before itemType, so such items always open the guide, even when
        // they are templates. The GIF cover is preferred, then coverUrl, then an empty string.
        if (item.videoType == 2) {
            val gifCoverUrl = if (StringUtils2.isNotEmpty(item.coverGifUrl)) {
                item.coverGifUrl!!
            } else {
                item.coverUrl ?: ""
            }
            ImageMattingGuideActivity.start(requireActivity(), item.ringAdId.toString(),
                item.name.toString(), viewModel.category, gifCoverUrl)
            TrackManager.trackEvent(StringDecoder.decode("", ""))
        } else if (item.itemType == ImageMattingListAdapter.TYPE_TEMPLATE) {
            openTemplateRedirect(item)
        } else {
            // The detail screen receives both the view model's category and a second string read
            // straight from the arguments.
            val category = arguments?.getString(StringDecoder.decode("", "")) ?: ""
            ImageMattingDetailActivity.start(
                requireActivity(),
                viewModel.category,
                item.id,
                category,
                item.coverUrl,
                item.videoUrl,
                item.uiJsonUrl,
                item.extraJsonUrl
            )
            // trackInfo is stored globally in TrackManager; the adapter's ad events read its
            // template fields later.
            TrackManager.trackInfo = VideoEffectTrackInfo.fromVideoItem(item, viewModel.category, StringDecoder.decode("", ""))
            TrackManager.trackInfo?.let {
                TrackManager.trackEvent(StringDecoder.decode("", ""), it)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG = StringDecoder.decode("", "")

        /**
         * Stores classifyId, tabName and position under three keys; the fragment cannot load its
         * list until this bundle is set as its arguments.
         */
        fun newInstance(classifyId: String, tabName:String, position: Int) : ImageMattingListFragment {
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), classifyId)
            bundle.putString(StringDecoder.decode("", ""), tabName)
            bundle.putInt(StringDecoder.decode("", ""), position)
            val fragment = ImageMattingListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
