/*
 * Works as one page of a pager. newInstance stores the cover, the indexes and the template id as
 * arguments, and initView copies them into the page's own view model. The pager later passes the
 * detail through updateDetail, which binds it at once if the view exists and otherwise leaves it
 * in the view model for initView. Collecting and downloading go through the view model, whose
 * LiveData results flip the collect state or end a download. The downloading flag is shared by
 * useTemplate, the download observer and handleBackPressed, so only one download runs and back can
 * stop it.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.utils.FileUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * One video template in the video template pager: its cover, name and collect state, shown once the pager hands
 * over the template's detail, and "use", which downloads the template's material into the video cache with its
 * progress and then opens the making page; a locked template opens the unlock page first unless the user is a VIP.
 * Back while the material downloads stops the download instead of leaving.
 * The page keeps its own view model: the pager's holds the neighbours' ids in its path fields.
 */
class VideoDetailFragment : BaseVBFragment<FragmentVideoDetailBinding, VideoDetailVM>() {

    private var templateId: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoDetailBinding =
        FragmentVideoDetailBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        // The id only guards updateDetail against other templates' details. When the argument is
        // missing it stays null and any detail is accepted.
        templateId = arguments?.getString(ARG_TEMPLATE_ID)
        viewModel.coverUrl = arguments?.getString(ARG_COVER_URL)
        viewModel.selectedIndex = arguments?.getInt(ARG_SELECTED_INDEX, -1) ?: -1
        viewModel.position = arguments?.getInt(ARG_INDEX, 0) ?: 0
        binding.tvVideoDetailUse.setText(R.string.video_detail_use)
        binding.pbVideoDetailDownload.visibility = View.GONE
        // The argument cover shows at once, before any detail arrives. bind later replaces it with
        // the detail's cover or GIF.
        if (!viewModel.coverUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(requireContext(), viewModel.coverUrl, binding.ivVideoDetailCover)
        }
        binding.ivVideoDetailCollect.setOnClickListener { toggleCollect() }
        binding.tvVideoDetailUse.setOnClickListener { useTemplate() }

        // Each emission counts as one finished toggle, whatever its value. The flag flips, is
        // copied into the current detail so a later bind shows it, and the icon is redrawn before
        // the bus message goes out.
        viewModel.collectLiveData.observe(viewLifecycleOwner) {
            viewModel.collected = !viewModel.collected
            viewModel.currentDetail?.isCollect = viewModel.collected
            showCollected()
            EventBus.getDefault().dispatch(EventMessage<Any>(10017))
        }
        viewModel.positionLiveData.observe(viewLifecycleOwner) { progress ->
            binding.pbVideoDetailDownload.progress = progress ?: 0
        }
        // Ends the download either way. Only true opens the making page with the material id; null
        // or false shows the failure toast.
        viewModel.downloadLiveData.observe(viewLifecycleOwner) { done ->
            viewModel.downloading = false
            binding.pbVideoDetailDownload.visibility = View.GONE
            ToastHelper.show(
                if (done == true) R.string.video_detail_downloaded else R.string.video_detail_download_failed,
                requireContext()
            )
            if (done == true) TemplateMakingActivity.start(requireActivity(), viewModel.materialId.orEmpty(), true)
        }
        // Binds a detail that came through updateDetail before this view existed.
        viewModel.currentDetail?.let { bind(it) }
    }

    /** The page's view is made and can show a detail. */
    fun isReady(): Boolean = isViewReady()

    /** The pager's detail of this page's template [id]. */
    fun updateDetail(id: String?, detail: VideoDetailResponse?) {
        // Drops a null detail or one for another template, and checks the ids only when both are
        // known. Example: a page made for "a" ignores ("b", detail) but accepts (null, detail).
        if (detail == null || (id != null && templateId != null && id != templateId)) return
        viewModel.currentDetail = detail
        viewModel.collected = detail.isCollect
        viewModel.materialId = detail.videoTemplateId
        // Without a view, the detail waits in the view model until initView binds it.
        if (isViewReady()) bind(detail)
    }

    /** True when back only stops the download running on this page. */
    fun handleBackPressed(): Boolean {
        if (!viewModel.downloading) return false
        // Cancels the download's scope. The flag and the bar are reset here, not by the download
        // observer.
        viewModel.netScope?.cancel()
        viewModel.downloading = false
        // Back can arrive after the view is gone, so the bar is touched only while the view is
        // ready.
        if (isViewReady()) binding.pbVideoDetailDownload.visibility = View.GONE
        return true
    }

    private fun bind(detail: VideoDetailResponse) {
        binding.tvVideoDetailName.text = detail.name
        // The detail's cover wins. The argument cover is used only when the detail's cover is
        // null.
        ImageLoader.loadWithWebpCheck(
            requireContext(), 0, detail.coverUrl ?: viewModel.coverUrl, detail.coverGifUrl, binding.ivVideoDetailCover
        )
        showCollected()
    }

    private fun showCollected() {
        binding.ivVideoDetailCollect.setImageResource(
            if (viewModel.collected) R.mipmap.ic_detail_collected else R.mipmap.ic_detail_collect
        )
    }

    private fun toggleCollect() {
        val detail = viewModel.currentDetail ?: return
        // Sends the state before the toggle, 1 if collected and 0 if not. The observer flips the
        // flag once the view model answers.
        viewModel.collect(detail.videoTemplateId.orEmpty(), if (viewModel.collected) 1 else 0)
    }

    private fun useTemplate() {
        val detail = viewModel.currentDetail ?: return
        // A tap during a download, or on a detail without material, does nothing.
        if (viewModel.downloading || detail.materialUrl.isNullOrEmpty()) return
        // Any nonzero lock type counts as locked. A VIP skips the unlock page and downloads at
        // once.
        if (detail.lockType != 0 && !UserVipManager.isVipActive()) {
            VipOrAdUnLockPageActivity.startWithDetail(requireActivity(), detail, TrackManager.trackInfo)
            return
        }
        viewModel.materialPath = detail.materialUrl
        viewModel.localPath = FileUtils.getVideoCacheDir()
        viewModel.downloading = true
        // Starts the bar from 0 so the progress of an earlier download is not shown.
        binding.pbVideoDetailDownload.progress = 0
        binding.pbVideoDetailDownload.visibility = View.VISIBLE
        // The returned scope is kept so handleBackPressed can cancel it.
        viewModel.netScope = viewModel.downloadMaterial()
    }

    companion object {
        private const val ARG_COVER_URL = "coverUrl"
        private const val ARG_SELECTED_INDEX = "selectedIndex"
        private const val ARG_INDEX = "index"
        private const val ARG_TEMPLATE_ID = "templateId"

        /**
         * initView stores selectedIndex and index in the view model's selectedIndex and position.
         * If they are missing, it uses -1 and 0.
         */
        fun newInstance(coverUrl: String?, selectedIndex: Int, index: Int, templateId: String?): VideoDetailFragment =
            VideoDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_COVER_URL, coverUrl)
                    putInt(ARG_SELECTED_INDEX, selectedIndex)
                    putInt(ARG_INDEX, index)
                    putString(ARG_TEMPLATE_ID, templateId)
                }
            }
    }
}
