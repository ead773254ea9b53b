/*
 * Runs the hairstyle editing screen. The view model is loaded from the launching intent, and each
 * category it publishes becomes a child fragment tab in the pager. LiveData observers drive the
 * rest of the UI: a loading overlay with a timed progress count, toasts for save results and
 * messages, the result image on the canvas, and the visibility of the compare button. Page changes
 * write viewModel.selectedIndex, and onActivityResult reads it to pick which fragment gets the
 * result.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ToastHelper

/**
 * desc   : 发型编辑
 */
class AIEffectHairStyleEditActivity :
    BaseVBActivity<ActivityAiEffectHairStyleEditBinding, AIEffectHairStyleVM>() {

    /**
     * Created lazily on first use. setupTabs adds fragments to it, and onActivityResult reads them
     * back by index.
     */
    private val tabAdapter by lazy {
        FragmentPagerAdapter(supportFragmentManager)
    }

    /**
     * Stays null until initListeners calls initLoadingAnimator, so setLoading uses safe calls.
     */
    private var loadingAnimator: ObjectAnimator? = null


    /**
     * Animates an int property of pbLoading from 0 to 9900 over 5000 ms, easing in and out.
     * updateLoadingProgress divides by 100, so the text runs from 0% to 99% and never reaches
     * 100%.
     */
    private fun initLoadingAnimator() {
        // 初始化 ObjectAnimator
        loadingAnimator = ObjectAnimator.ofInt(
            binding.pbLoading,
            StringDecoder.decode("", ""),
            0, 9900
        ).apply {
            addUpdateListener { updateLoadingProgress(it) }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * A null category id is passed as an empty string. isDefaultTab is true for an item that
     * equals list.first().
     */
    private fun setupTabs(list: List<AIEffectClassifyInfoItem>) {
        binding.tabLayout.apply {
            setTabTextSize(14f)
            list.forEach {
                tabAdapter.addFragment(
                    AIEffectHairStyleChildFragment.newInstance(
                        classifyId = it.id ?: "",
                        prompt = viewModel.prompt,
                        sourceName = viewModel.sourceName,
                        faceShape = viewModel.faceShape,
                        isDefaultTab = list.first() == it
                    ), it.name
                )
            }
            // Keeps every page alive. For example, 4 categories give a limit of 3, so no fragment
            // is destroyed when switching tabs.
            binding.vpVideoList.offscreenPageLimit = list.size - 1
            binding.vpVideoList.adapter = tabAdapter
            //选中颜色
            setTextSelectedColor(Color.parseColor(StringDecoder.decode("", "")))
            binding.tabLayout.applyTabStyle()
            setOnTabSelectedListener(HairStyleTabListener())
            setupWithViewPager(binding.vpVideoList)
        }
    }

    private fun initPageListener() {
        // Only onPageSelected does work. It stores the position that onActivityResult and the view
        // model use as the current tab.
        binding.vpVideoList.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                viewModel.selectedIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Showing the overlay restarts the animator from 0. Cancelling leaves the last value shown,
     * but the overlay is hidden.
     */
    private fun setLoading(loading: Boolean) {
        when {
            loading -> {
                binding.clLoading.visibility = View.VISIBLE
                loadingAnimator?.start()
            }

            !loading -> {
                loadingAnimator?.cancel()
                binding.clLoading.visibility = View.GONE
            }
        }
    }

    override fun initData() {
        viewModel.loadFromIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //onActivityResult回调转发给当前选中的fragment处理
        if (viewModel.selectedIndex >= tabAdapter.count) return
        // The result goes only to a fragment that is not detached.
        tabAdapter.getItem(viewModel.selectedIndex).let { fra ->
            fra.takeUnless { fra.isDetached }?.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        viewModel.reportEmptyTrack()
        // This must run before the loadingLiveData observer below is registered. Otherwise a true
        // value would call start on a null animator and only the overlay would appear.
        initLoadingAnimator()
        initPageListener()
        binding.ivBtnBack.setOnClickListener {
            finish()
        }

        binding.tvBtnSave.setOnClickListener {
            // The selection is tracked even while loading. Only the save itself is skipped.
            viewModel.trackCurrentSelection()
            if (viewModel.isLoading()) return@setOnClickListener
            viewModel.saveCurrentFace()
        }

        // Press and hold: ACTION_DOWN switches the view model's saved-text mode on, and ACTION_UP
        // or ACTION_CANCEL switches it off. The listener always returns true, so while loading,
        // touches are swallowed without any change.
        binding.ivBtnCompared.setOnTouchListener { v, event ->
            if (viewModel.isLoading()) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.setUsingSavedText(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel.setUsingSavedText(false)
                    // Calls performClick so accessibility services still see a click, because the
                    // touch is consumed here.
                    v.performClick()
                }
            }
            // 返回 true 表示事件已被处理，不需要进一步传递
            true
        }

        viewModel.loadingLiveData.observe(this) {
            setLoading(it)
        }

        viewModel.saveState.observe(this) {
            // Any other save state shows nothing.
            when (it) {
                VolcEngineSaveState.SUCCESS -> ToastHelper.show(StringDecoder.decode("", ""), this)
                VolcEngineSaveState.FAILED -> ToastHelper.show(StringDecoder.decode("", ""), this)
                VolcEngineSaveState.SAVED -> ToastHelper.show(StringDecoder.decode("", ""), this)
                else -> {

                }
            }
        }

        viewModel.messageLiveData.observe(this) {
            ToastHelper.show(it, this)
        }

        viewModel.text.observe(this) {
            // A value starting with either of the two prefixes is loaded by ImageLoader. Anything
            // else is treated as Base64 bitmap data and decoded with NO_WRAP before Glide loads
            // the bytes.
            if (!it.startsWith(StringDecoder.decode("", "")) && !it.startsWith(StringDecoder.decode("", ""))) {
                Glide.with(this).asBitmap().load(Base64.decode(it, Base64.NO_WRAP))
                    .into(binding.ivExhibitCanvas)
            } else {
                ImageLoader.loadPlaceholderImage(this, it, binding.ivExhibitCanvas)
            }
        }

        viewModel.classifyList.observe(this) {
            setupTabs(it)
        }

        viewModel.currentPairData.observe(this) {
            // The compare button is hidden when the pair's second item has the fixed id, and shown
            // otherwise.
            if (it.second.id == StringDecoder.decode("", "")) {
                binding.ivBtnCompared.visibility = View.GONE
            } else {
                binding.ivBtnCompared.visibility = View.VISIBLE
            }
        }

        viewModel.matchedIndex.observe(this) {
            // Smooth-scrolls the pager. This also fires onPageSelected, which updates
            // selectedIndex.
            binding.vpVideoList.setCurrentItem(it, true)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private fun updateLoadingProgress(animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        // Integer division drops the remainder, so a value of 4950 shows "49%".
        binding.tvLoadingProgress.text = "${currentValue / 100}%"
    }
}
