/*
 * Shows one tab's templates in a staggered list and routes taps on them. initData registers an
 * observer on the view model's template LiveData and then asks it to load. The first list it
 * delivers builds the adapter and the item decoration; later lists, such as those from
 * refreshData, only replace the adapter's data. Each delivery posts an EventBus event. A tap
 * either forwards a redirect to another tab over the EventBus or opens the preview activity at the
 * item's place in the view model's list, and then records a tracking event for the item.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplateListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.fromEffectItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MainEvent
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.DensityUtils

/**
 * Tab 内容 列表
 */
class TemplateListFragment : BaseVBFragment<FragmentTemplateListBinding, TemplateListVM>(),
    BaseQuickAdapter.OnItemClickListener {
    companion object {
        private val ARG_ACTION_TYPE = StringDecoder.decode("", "")
        private val ARG_CLASSIFY_ID = StringDecoder.decode("", "")

        /**
         * Puts the action type and classify ID in the fragment's arguments, so they survive when
         * the system recreates the fragment; initData reads the arguments back.
         */
        fun newInstance(actionType: Int, classifyId: String): TemplateListFragment {
            return TemplateListFragment().apply {
                arguments = Bundle().apply {
                    putInt(StringDecoder.decode("", ""), actionType)
                    putString(StringDecoder.decode("", ""), classifyId)
                }
            }
        }
    }

    /**
     * Kept so that refreshData requests the same tab as the first load.
     */
    private var actionType: Int = 0

    private var classifyId: String = ""

    /**
     * Built only on the first list delivery, because each addItemDecoration call stacks another
     * decoration on the RecyclerView.
     */
    private var adapter: TemplateListAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateListBinding {
        return FragmentTemplateListBinding.inflate(inflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The fragment is the lifecycle owner, so updates arrive only while it is started and stop
        // once it is destroyed.
        viewModel.templateLiveData.observe(this@TemplateListFragment) {
            if (adapter == null) {
                adapter = TemplateListAdapter(it).apply {
                    setOnItemClickListener(this@TemplateListFragment)
                    val h =
                        resources.getDimension(R.dimen.dist_16)
                            .toInt()
                    val v =
                        resources.getDimension(R.dimen.dist_16)
                            .toInt()
                    val space =
                        resources.getDimension(R.dimen.dist_16)
                            .toInt()
                    val decoration = StaggeredItemDecoration(h, v, space)
                    decoration.setStaggeredMarginV(DensityUtils.dp2px(4.0f))
                    binding.rvList.addItemDecoration(decoration)
                    binding.rvList.adapter = this
                }
            } else {
               // Each later delivery replaces the whole list rather than appending to it.
               adapter?.setNewData(it)
            }
            // 列表数据更新后发送事件
            EventBus.getDefault().post(EventMessage<Any?>(20019, null))
        }
        // A missing bundle falls back to action type 0 and an empty classify ID.
        actionType = arguments?.getInt(ARG_ACTION_TYPE) ?: 0
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""
        viewModel.getTemplateList(actionType, classifyId)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The bounds check keeps getItem from using a stale position, such as one left after
        // setNewData shrank the list.
        if (adapter is TemplateListAdapter && position >=0 && position < adapter.itemCount) {
            val item = adapter.getItem(position)
            if (null != item) {
                // Type 45 is a redirect, and types 0 and 46 open the preview. Any other type opens
                // nothing but is still tracked below.
                if (item.itemType_2 == 45) {
                    // 解析 redirectUrl 跳转 Tab
                    handleRedirectItem(item)
                } else if (item.itemType_2 == 0 || item.itemType_2 == 46) {
                    // The preview pages through the view model's list, not the adapter's, so the
                    // position is looked up by id. An index of -1 opens nothing.
                    val index = viewModel.templateList.indexOfFirst {
                        it.id == item.id
                    }
                    // an item of type 2 is shown but not among the effects the preview pages through
                    if (index >= 0) AIEffectPreviewDetailActivity.start(
                        requireContext(),
                        viewModel.templateList,
                        index,
                    )
                }

                // Runs for every non-null tapped item whatever its type. The info is stored
                // globally, then taken and cleared at once, so each tap sends one event.
                TrackManager.trackInfo = VideoEffectTrackInfo.fromEffectItem(item)
                //获取一个全局参数对象
                TrackManager.getAndClearTrackInfo()?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                }
            }
        }
    }

    /**
     * Parses redirectUrl as JSON into a tab target. Malformed JSON is caught and logged, which
     * leaves bean null so nothing is posted.
     */
    private fun handleRedirectItem(item: AIEffectClassifyInfoItem) {

        var bean: TemplateListTabItem? = null
        try {
            bean = Gson().fromJson<TemplateListTabItem>(
                item.redirectUrl, TemplateListTabItem::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only a positive tabId with a non-empty classifyId is forwarded; a redirect with tabId 0,
        // for example, is dropped.
        if (null != bean && bean.tabId > 0 && StringUtils2.isNotEmpty(bean.classifyId)) {
            EventBus.getDefault().post(
                EventMessage(
                    10034,
                    MainEvent(bean.tabId, -1, bean.classifyId)
                )
            )
        }
    }

    /**
     * The result reaches the list through the observer set up in initData.
     */
    fun refreshData() {
        viewModel.getTemplateList(actionType, classifyId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
