/*
 * Shows a finished creation and what the user can do with it. CompletedVM.loadIntent reads the
 * extras that start() writes; every later step reads its fields, such as the output paths, the
 * making info and the VIP and preview flags. A video plays in the page's player and a picture is
 * loaded with Glide. Each share button goes through share, which reports the channel and then
 * calls the matching ShareUtils method. Removing the watermark needs VIP or a rewarded ad, and
 * afterwards the page sets an OK result that carries the export JSON. A grid of recommended
 * templates fills in when the VM's LiveData fires.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCompletedBinding
import com.quaronia.finevideo.module.completed.vm.CompletedVM
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.WallpaperCallback
import unnamed.WallpaperHelper

/**
 * The page after a making: shows the made video or picture, shares it to a channel, sets it as the wallpaper,
 * removes its watermark after a reward ad, lists templates to make next and leads home. A made creation that is
 * not a preview is kept in the creation records and counted as a making on the server.
 */
class CompletedActivity : BaseVBActivity<ActivityCompletedBinding, CompletedVM>(), View.OnClickListener {

    private val recommendAdapter = RecommendAdapter()

    override fun initData() {
        // Must run first: showResult, the titles, the watermark check and the preview flag all
        // read what it loads.
        viewModel.loadIntent(intent)
        showResult()
        binding.tvShareTitle.text = viewModel.shareTitle
        binding.tvCompletedTips.text = viewModel.shareContent
        binding.ivRemoveWatermark.visibility = if (viewModel.needsWatermark()) View.VISIBLE else View.GONE
        // A preview is neither saved to the records nor counted on the server.
        if (!viewModel.isPreview) {
            viewModel.saveUploadVideo()
            viewModel.addMakeNumCoroutine()
        }
        viewModel.fetchRecommendList()
        // The page view is tracked only when TrackManager already holds track info.
        TrackManager.trackInfo?.let {
            TrackManager.trackPageShow(viewModel.shareTitle, "", it)
        }
    }

    override fun initView() {
        binding.rvRecommendList.layoutManager = GridLayoutManager(this, 2)
        binding.rvRecommendList.adapter = recommendAdapter
    }

    override fun initListener() {
        binding.apply {
            ivBack.setOnClickListener(this@CompletedActivity)
            ivCallHome.setOnClickListener(this@CompletedActivity)
            ivCantFindCreation.setOnClickListener(this@CompletedActivity)
            ivRemoveWatermark.setOnClickListener(this@CompletedActivity)
            btnSetWallpaper.setOnClickListener(this@CompletedActivity)
            tvShareDouyin.setOnClickListener(this@CompletedActivity)
            tvShareKuaishou.setOnClickListener(this@CompletedActivity)
            tvShareWechat.setOnClickListener(this@CompletedActivity)
            tvSharePyq.setOnClickListener(this@CompletedActivity)
            tvShareQq.setOnClickListener(this@CompletedActivity)
            tvShareWeibo.setOnClickListener(this@CompletedActivity)
            tvShareMore.setOnClickListener(this@CompletedActivity)
        }
        // The LiveData carries only whether there are items. The list is always read from
        // viewModel.videoItems, and false hides the title and the grid.
        viewModel.recommendLiveData.observe(this) { hasItems ->
            binding.tvRecommendTitle.visibility = if (hasItems) View.VISIBLE else View.GONE
            binding.rvRecommendList.visibility = if (hasItems) View.VISIBLE else View.GONE
            recommendAdapter.submit(viewModel.videoItems)
        }
    }

    /**
     * False when faceMakingInfo is null, so a creation without info is shown and shared as a
     * picture.
     */
    private val isVideo: Boolean
        get() = viewModel.faceMakingInfo?.isVideo == true

    /** The made file: the public copy once saved, else the private one. */
    private val outputPath: String
        get() = viewModel.publicOutputPath.ifEmpty { viewModel.privateOutputPath }

    /**
     * A picture with an empty output path leaves ivCover without an image.
     */
    private fun showResult() {
        if (isVideo) {
            binding.ivCover.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            binding.videoView.autoPlay = true
            binding.videoView.coverUrl = viewModel.faceMakingInfo?.coverImg
            binding.videoView.playLocal(outputPath)
        } else {
            binding.videoView.visibility = View.GONE
            binding.ivCover.visibility = View.VISIBLE
            if (outputPath.isNotEmpty()) Glide.with(binding.ivCover).load(outputPath).into(binding.ivCover)
        }
    }

    override fun onClick(v: View?) {
        val view = v ?: return
        // The channel reported by share is the tapped view's label. Views that are not TextViews
        // give "", and those branches do not share.
        val text = (view as? TextView)?.text?.toString().orEmpty()
        when (view) {
            binding.ivBack -> onBackPressedSupport()
            binding.ivCallHome -> goHome()
            // This button only records an event; it opens nothing.
            binding.ivCantFindCreation -> viewModel.trackEvent(StringDecoder.decode("", ""))
            binding.ivRemoveWatermark -> removeWatermark()
            binding.btnSetWallpaper -> setWallpaper()
            binding.tvShareWechat -> share(text) {
                if (isVideo) ShareUtils.shareVideoToWeChat(this, outputPath, getString(R.string.text_share_video))
                else ShareUtils.shareImageToWeChat(this, outputPath, getString(R.string.text_share_video))
            }
            // For a video, the Moments and QQ buttons only launch the app without passing the
            // file, while pictures are sent directly.
            binding.tvSharePyq -> share(text) {
                if (isVideo) ShareUtils.launchWeChatApp(this)
                else ShareUtils.shareImageToWeChatTimeline(this, outputPath, getString(R.string.text_share_video))
            }
            binding.tvShareQq -> share(text) {
                if (isVideo) ShareUtils.launchQqApp(this)
                else ShareUtils.shareImageToQQ(this, outputPath, getString(R.string.text_share_video))
            }
            binding.tvShareWeibo -> share(text) {
                if (isVideo) ShareUtils.shareVideoToWeibo(this, outputPath, getString(R.string.text_share_video))
                else ShareUtils.shareImageToWeibo(this, outputPath, getString(R.string.text_share_video))
            }
            binding.tvShareDouyin -> share(text) {
                if (isVideo) ShareUtils.shareVideoToThirdAppA(this, outputPath, getString(R.string.text_share_video))
                else ShareUtils.shareImageToThirdAppA(this, outputPath, getString(R.string.text_share_video))
            }
            binding.tvShareKuaishou -> share(text) {
                if (isVideo) ShareUtils.shareVideoToOtherApp(this, outputPath, getString(R.string.text_share_video))
                else ShareUtils.shareImageToOtherApp(this, outputPath, getString(R.string.text_share_video))
            }
            binding.tvShareMore -> share(text) {
                if (isVideo) ShareUtils.shareFileToAllTargets(this, outputPath, getString(R.string.text_share_video))
                else ShareUtils.shareFileChooser(this, outputPath, getString(R.string.text_share_video))
            }
        }
    }

    /**
     * The share is reported before sending, so it counts even when sending throws. Any Exception
     * is printed and turned into a toast instead of crashing the page.
     */
    private fun share(channel: String, send: () -> Unit) {
        viewModel.reportShare(channel)
        try {
            send()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.show(StringDecoder.decode("", ""), this)
        }
    }

    private fun setWallpaper() {
        // The same toast follows success and failure and is shown with the application context;
        // only a success is tracked.
        WallpaperHelper.setWallpaper(outputPath, isVideo, this, object : WallpaperCallback {
            override fun onResult(success: Boolean) {
                ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
                if (success) TrackManager.trackWallpaperSuccess(viewModel.shareTitle)
            }
        })
    }

    /** The watermark goes only after the reward ad was watched to its end (VIP users see no watermark). */
    private fun removeWatermark() {
        // Either the VIP flag that start() captured or a VIP active now skips the ad.
        if (viewModel.isVip || UserVipManager.isVipActive()) {
            onWatermarkRemoved()
            return
        }
        // The dialog stays referenced until the watermark is removed; closing it without the
        // reward changes nothing.
        watermarkDialog = RemoveWatermarkAdDialog(this) { rewarded ->
            if (rewarded) onWatermarkRemoved()
        }.also { it.showPopupWindow() }
    }

    /** The remove-watermark dialog while it is open. */
    internal var watermarkDialog: RemoveWatermarkAdDialog? = null
        /**
         * Readable within the module, but only this class assigns it.
         */
        private set

    private fun onWatermarkRemoved() {
        watermarkDialog = null
        // The flag is set before buildExportJson below, so the exported JSON includes the removal.
        viewModel.needsWatermarkRemoval = true
        binding.ivRemoveWatermark.visibility = View.GONE
        setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), viewModel.buildExportJson()))
    }

    private fun goHome() {
        // The home page is started by class name with CLEAR_TOP, so if it is already in the task,
        // the pages above it are closed; this page then finishes itself.
        startActivity(Intent().setClassName(this, HOME_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Only a video has playback to pause; onPageResume resumes it under the same check.
        if (isVideo) binding.videoView.pausePlay()
    }

    override fun onPageResume() {
        if (isVideo) binding.videoView.resume()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy runs.
        binding.videoView.release()
        super.onDestroy()
    }

    /** The templates to make next: cover and name of each, two a row. */
    private class RecommendAdapter : RecyclerView.Adapter<RecommendAdapter.Holder>() {
        private val items = ArrayList<VideoItem>()

        /**
         * The holder keeps the views that onCreateViewHolder builds in code, so binding needs no
         * findViewById.
         */
        class Holder(val root: LinearLayout, val cover: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

        /**
         * Replaces the whole list and redraws every row.
         */
        fun submit(list: List<VideoItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            val cover = ImageView(parent.context)
            val name = TextView(parent.context)
            // The cover gets weight 1 with a zero height, so it takes the root's height left over
            // after the name.
            root.addView(cover, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(name)
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Holder(root, cover, name)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.name.text = item.name
            // A cover is requested only when the URL is non-empty.
            if (!item.coverUrl.isNullOrEmpty()) Glide.with(holder.cover).load(item.coverUrl).into(holder.cover)
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        /**
         * The home page is named by its class name string, so it is resolved in this app's package
         * at run time.
         */
        private const val HOME_ACTIVITY = "com.quaronia.finevideo.ui.activity.MainActivity"

        /**
         * Opens the page for the made creation [json] (a FaceMakingInfo). [isPreview] shows it as a preview, which
         * is neither recorded nor counted; [videoFrame] lets the making use the free material time;
         * [isProcessing] marks a page opened while sharing.
         */
        fun start(
            activity: Activity,
            json: String,
            isPreview: Boolean,
            videoFrame: Boolean = false,
            isProcessing: Boolean = false
        ) {
            // Six extras are written under the keys loadIntent reads. The third is always false,
            // and the VIP state is captured at the moment of starting.
            Intent(activity, CompletedActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), isProcessing)
                putExtra(StringDecoder.decode("", ""), isPreview)
                putExtra(StringDecoder.decode("", ""), false)
                putExtra(StringDecoder.decode("", ""), videoFrame)
                putExtra(StringDecoder.decode("", ""), UserVipManager.isVipActive())
                putExtra(StringDecoder.decode("", ""), json)
                activity.startActivity(this)
            }
        }
    }
}
