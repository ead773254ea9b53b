/*
 * Drives one template page of the photo-sing pager from its view model's live data. On first user
 * visibility it reads the template id from its arguments and asks for the detail. The detail fills
 * in the name, cover and collect icon, then requests a play authorisation, and the player is set
 * up when that arrives. A database flow of saved faces keeps the chosen face current, and event
 * bus messages pause or resume the player. make checks the face, the lock and the unlock state
 * before opening the making page.
 */
package com.quaronia.finevideo.module.photosing.detail.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.databinding.FragmentPhotoSingDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.camera.FaceCameraActivity
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.photosing.detail.vm.PhotoSingDetailVM
import com.quaronia.finevideo.module.photosing.making.page.PhotoSingMakingActivity
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.SchedulerTransformer
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager

/**
 * One photo-sing template in the pager: its video (played by its play authorisation) or cover, collect, the face
 * that will sing (the newest photo of the face history; "take a photo" adds one) and "make", which opens the
 * making page with the making info, or the unlock page first when the template is locked for this user.
 */
class PhotoSingDetailFragment : BaseVBFragment<FragmentPhotoSingDetailBinding, PhotoSingDetailVM>() {

    /**
     * The event bus subscription, disposed with the view.
     */
    private var subscription: Disposable? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoSingDetailBinding =
        FragmentPhotoSingDetailBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvPhotoSingTakePhoto.setText(R.string.photo_sing_take_photo)
        binding.tvPhotoSingMake.setText(R.string.photo_sing_make)
        binding.ivPhotoSingCollect.setOnClickListener { viewModel.toggleCollect() }
        binding.tvPhotoSingTakePhoto.setOnClickListener { FaceCameraActivity.launch(this) }
        binding.tvPhotoSingMake.setOnClickListener { make() }

        viewModel.videoDetailLiveData.observe(viewLifecycleOwner) { bindDetail(it) }
        // Ignored until the detail has arrived, because the vid comes from it; the play auth in
        // the response may be null.
        viewModel.playLiveData.observe(viewLifecycleOwner) { response ->
            val detail = viewModel.videoDetail ?: return@observe
            val auth = AliyunPlayAuth.AliyunPlayAuthBuilder()
            auth.setVid(detail.videoId)
            auth.setPlayAuth(response?.playAuth)
            binding.pvPhotoSingVideo.setAutoPlay(viewModel.autoPlay)
            binding.pvPhotoSingVideo.setPlayAuth(auth.build())
        }
        // Each change of collect state repaints the icon and dispatches event 10017 on the bus.
        viewModel.collectStateLiveData.observe(viewLifecycleOwner) {
            showCollected()
            EventBus.getDefault().dispatch(EventMessage<Any>(10017))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow emits the whole face table on each change, and its first row becomes the
            // current face. An empty table clears the current face but leaves the last avatar on
            // screen.
            NiceDatabase.getInstance().faceDao().queryAll().collect { faces ->
                viewModel.currentFile = faces.firstOrNull()
                val face = viewModel.currentFile
                if (face != null) ImageLoader.loadCircleAvatar(requireContext(), face.path, binding.ivPhotoSingFace)
            }
        }
        // onPageEvent filters out the codes this page does not handle.
        subscription = EventBus.getDefault().observe(EventMessage::class.java)
            .compose(SchedulerTransformer())
            .subscribe { onPageEvent(it) }
    }

    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        // The template id is read here rather than in initView, so the view model has no photoId
        // until the page is first visible; onPageEvent compares against it.
        viewModel.photoId = arguments?.getString(ARG_TEMPLATE_ID)
        viewModel.loadVideoDetail()
        viewModel.addPreviewCount()
    }

    private fun bindDetail(detail: VideoDetailResponse?) {
        // A null detail means the load failed: a toast is shown and neither the cover nor the
        // player is set up.
        if (detail == null) {
            ToastHelper.show(R.string.toast_get_template_detail_faild, requireContext())
            return
        }
        binding.tvPhotoSingName.text = detail.name
        ImageLoader.loadWithWebpCheck(requireContext(), 0, detail.coverUrl, detail.coverGifUrl, binding.ivPhotoSingCover)
        showCollected()
        // Requested only after a detail is bound, so the play auth observer normally finds the
        // detail already set.
        viewModel.requestPlayAuth()
    }

    private fun showCollected() {
        binding.ivPhotoSingCollect.setImageResource(
            if (viewModel.collected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
        )
    }

    private fun onPageEvent(event: EventMessage<*>) {
        // Events are ignored while the binding is not usable.
        if (!isViewReady()) return
        // Code 20001 pauses the player and blocks playback. Code 20002 re-enables playback only on
        // the page whose template id it carries, so just that page plays.
        if (event.code == 20001) {
            binding.pvPhotoSingVideo.pause()
            binding.pvPhotoSingVideo.canPlay = false
        } else if (event.code == 20002 && event.data == viewModel.photoId) {
            binding.pvPhotoSingVideo.canPlay = true
            binding.pvPhotoSingVideo.play()
        }
    }

    private fun make() {
        // Checks run in order: detail loaded, a face chosen, then the lock. A paid-locked template
        // not yet unlocked by an ad goes to the unlock page instead.
        val detail = viewModel.videoDetail ?: return
        if (!viewModel.isCurrentFileExists) {
            ToastHelper.show(R.string.photo_sing_no_face, requireContext())
            return
        }
        if (viewModel.isPaidLocked() && !viewModel.adUnlocked) {
            VipOrAdUnLockPageActivity.startWithDetail(requireActivity(), detail, TrackManager.trackInfo)
            return
        }
        viewModel.trackVideoEffect(StringDecoder.decode("", ""))
        PhotoSingMakingActivity.start(requireActivity(), viewModel.buildFaceMakingInfoJson(), false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful unlock marks the template as unlocked and repeats make, which now passes
        // the lock check.
        if (requestCode == REQUEST_UNLOCK && resultCode == Activity.RESULT_OK) {
            viewModel.adUnlocked = true
            make()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player pauses whenever the fragment pauses, whatever state the bus events left it
        // in.
        if (isViewReady()) binding.pvPhotoSingVideo.pause()
    }

    override fun onDestroyView() {
        // Disposed before the player is released, so no later event reaches the released player.
        subscription?.dispose()
        if (isViewReady()) binding.pvPhotoSingVideo.release()
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_UNLOCK = 1041
        private const val ARG_FACE_ID = "faceId"
        private const val ARG_TEMPLATE_ID = "templateId"

        /** The page of template [templateId], opened from the face category [faceId]. */
        fun newInstance(faceId: String?, templateId: String): Fragment = PhotoSingDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_FACE_ID, faceId)
                putString(ARG_TEMPLATE_ID, templateId)
            }
        }
    }
}
