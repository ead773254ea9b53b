/*
 * Runs a screen where the user picks a father photo, a mother photo and a baby gender, then asks
 * the view model for a prediction and opens the completed screen with it. A click on a parent
 * frame records in the view model which parent is being chosen, awaits a permission request and
 * opens the material picker. A result under request code 1028 carries the picked file, which is
 * checked, stored in the view model and shown in the matching frame. The start button either
 * starts prediction or, without an active VIP and without an unlock, opens an unlock page.
 * Loading, failure and result LiveData from the view model drive the dialog, a toast and the
 * navigation.
 */
package com.quaronia.finevideo.module.making

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictEditBinding
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.BabyPredictCompletedActivity
import com.quaronia.finevideo.module.making.vm.BabyPredictEditVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.BabyPredictToast
import com.quaronia.finevideo.ui.widget.dialog.BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.StringUtils2

/**
 * The activity is also the single click listener for every view registered in initListeners, and
 * onClick tells the views apart by id.
 */
class BabyPredictEditActivity : BaseVBActivity<ActivityBabyPredictEditBinding, BabyPredictEditVM>(),
    View.OnClickListener {

    companion object {
        /**
         * Builds an explicit intent that carries the category under a key; initData reads it back
         * with the same key.
         */
        fun start(context: Context, category: String) {
            val intent = Intent()
                .putExtra(StringDecoder.decode("", ""), category)
                .apply { setClass(context, BabyPredictEditActivity::class.java) }
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily, so the dialog is first built when the loading observer checks whether it is
     * showing.
     */
    private val loadingDialog by lazy { BabyPredictLoadingDialog(this) }
    private val babyPredictToast by lazy { BabyPredictToast(this) }
    /**
     * Holds the pulse animation so startPredictAnimation can tell whether it is already running
     * and onDestroy can cancel it; it stays null until a first photo is accepted.
     */
    private var animatorSet: AnimatorSet? = null

    override fun initData() {
        // A missing extra becomes an empty category rather than null.
        var category = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        viewModel.setCategory(category)
        // Replaces the shared TrackManager.trackInfo with a default each time this screen
        // initializes; every later click and event call in this class reads that shared value.
        TrackManager.trackInfo = VideoEffectTrackInfo.createDefault()
        TrackManager.trackPageShow(viewModel.getTrackSource(), "", TrackManager.trackInfo)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.flFather.setOnClickListener(this)
        binding.flMother.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivStartPredict.setOnClickListener(this)

        // Compares against the dialog's current state, so repeated true or false values neither
        // show it twice nor dismiss a hidden one.
        viewModel.getLoadingState().observe(this) {
            if (it && !loadingDialog.isLoadingShowing()) {
                loadingDialog.showLoading()
            } else if (!it && loadingDialog.isLoadingShowing()) {
                loadingDialog.dismissLoading()
            }
        }
        // Every failure message marks the view model as failed before the toast is shown.
        viewModel.getFailMessage().observe(this) {
            viewModel.setFailed(true)
            ToastHelper.show(it, AppContext.instance)
        }
        // Each emitted result is turned into a path by the view model, and that path is handed to
        // the completed screen.
        viewModel.getPredictResult().observe(this) {
            val infoPath = viewModel.parseResult(it)
            BabyPredictCompletedActivity.start(this, infoPath)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * 申请必要权限
     */
    private suspend fun checkPermission() = suspendCoroutine<Boolean> { continuation ->
        PermissionHelper.requestPermissions(this,
            listOf(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            {
                // Resuming here lets selectMaterial's coroutine continue after the callback-based
                // permission request grants access.
                continuation.resume(true)
            }, {
                // On denial the suspended call returns false, so selectMaterial stops without
                // opening the picker.
                continuation.resume(false)
            }, true
        )
    }

    /**
     * Results are routed by request code, and each branch ignores any result code other than
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1041 -> {
                if (resultCode != RESULT_OK) return
                // A null intent or a missing extra counts as false, so prediction starts only when
                // at least one of the two flags is true.
                val isFromCamera = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                val isFromAlbum = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                if (isFromCamera || isFromAlbum) {
                    viewModel.startPredict()
                }
            }

            1028 -> {
                if (resultCode != RESULT_OK) return
                if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
                    val localFile = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                    // Rejects the file when its path is empty, the file does not exist or the view
                    // model reports a gender mismatch. The toast is shown and the earlier
                    // selection is left in place.
                    if (!StringUtils2.isNotEmpty(localFile.path) || !FileUtils.isFileExists(localFile.path) ||
                        !viewModel.isGenderMatched(localFile.gender)) {
                        babyPredictToast.showMessage(StringDecoder.decode("", ""))
                        return
                    }
                    // The slot to fill comes from the flag onClick set before opening the picker,
                    // so the same result code serves both parents.
                    if (viewModel.isSelectingFather()) {
                        viewModel.setFatherFile(localFile)
                        //展示父亲选择的图片
                        ImageLoader.loadRoundedWithPlaceholderIdsAlt(this, localFile.path, binding.ivFather, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.LEFT)
                        binding.flFather.setBackgroundColor(Color.TRANSPARENT)
                        binding.ivFatherAdd.visibility = View.GONE
                        // Called after each accepted photo; the guard inside startPredictAnimation
                        // makes the second call return at once.
                        startPredictAnimation()
                    } else if (!viewModel.isSelectingFather()) {
                        viewModel.setMotherFile(localFile)
                        //展示母亲选择的图片
                        ImageLoader.loadRoundedWithPlaceholderIdsAlt(this, localFile.path, binding.ivMother, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.RIGHT)
                        binding.flMother.setBackgroundColor(Color.TRANSPARENT)
                        binding.ivMotherAdd.visibility = View.GONE
                        startPredictAnimation()
                    }
                }
            }

            // An OK result under 1031 closes this screen.
            1031 -> {
                if (resultCode == RESULT_OK) {
                    finish()
                }
            }

        }
    }

    override fun onClick(v: View?) {
        // Rapid repeated clicks are dropped before any branch runs, so they are not tracked
        // either.
        if (ClickFilter.isFastClick()) return
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {//返回上一页面
                handleBack()
                TrackManager.trackClick(viewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }

            // The flag must be set before selectMaterial, because the picker result under 1028
            // reads it to choose the father or mother slot.
            R.id.fl_father -> {//选择父亲图片
                viewModel.setSelectingFather(true)
                selectMaterial()
                TrackManager.trackClick(viewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }

            R.id.fl_mother -> {//选择母亲图片
                viewModel.setSelectingFather(false)
                selectMaterial()
                TrackManager.trackClick(viewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }

            // The girl and boy branches mirror each other. The chosen option gets its selected
            // background, white text and selected icon, the other gets a transparent background,
            // its unselected colour and icon, and then the view model stores the choice.
            R.id.fl_girl -> {//选择性别-女宝
                binding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
                binding.tvGirl.setTextColor(Color.WHITE)
                binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_selected, 0, 0, 0)
                binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
                binding.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_boy_unselect))
                binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_unselect, 0, 0, 0)
                viewModel.setBabyGirl(true)
                TrackManager.trackClick(viewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }

            R.id.fl_boy -> {//选择性别-男宝
                binding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
                binding.tvBoy.setTextColor(Color.WHITE)
                binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_selected, 0, 0, 0)
                binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
                binding.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_girl_unselect))
                binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_unselect, 0, 0, 0)
                viewModel.setBabyGirl(false)
                TrackManager.trackClick(viewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }

            //开始预测
            R.id.iv_start_predict -> {
                // When the view model reports that the inputs are incomplete, only a toast is
                // shown. The click is tracked in either case.
                if (viewModel.isReadyToPredict()) {
                    // Prediction is gated only when both checks fail. For example, a user with no
                    // active VIP but an unlock recorded by the view model goes straight to
                    // startPredict.
                    if (!UserVipManager.isVipActive() && !viewModel.isUnlocked()) {
                        BabyPredictVipOrAdUnLockPageActivity.launch(this)
                    } else {
                        viewModel.startPredict()
                    }
                } else {
                    babyPredictToast.showMessage(StringDecoder.decode("", ""))
                }
                TrackManager.trackClick(viewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the infinitely repeating pulse, which would otherwise keep running on
        // the destroyed view.
        animatorSet?.cancel()
    }

    /** 选择素材  */
    internal fun selectMaterial() {
        // The coroutine lets the callback-based permission request be awaited in order before the
        // material tracking call and the picker launch.
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            viewModel.trackSelectMaterial(StringDecoder.decode("", ""))
            SelectMaterialActivity.start(this@BabyPredictEditActivity, 10)
        }
    }

    fun showSubscribeVipDialog() {
        // Opens the plan dialog with type 2. On a subscribe result it tracks an event when
        // trackInfo is present and opens login if needLogin(true) returns true. On an already-VIP
        // result it starts prediction at once and then tracks.
        VipSubscribePlanDialog.newInstance(2,
            TrackManager.trackInfo, StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            { result ->
                if (result.isSubscribe()) {
                    val trackInfo = TrackManager.trackInfo
                    if (trackInfo != null) {
                        TrackManager.trackEvent(StringDecoder.decode("", ""), trackInfo)
                    }
                    if (UserVipManager.needLogin(true)) {
                        LoginActivity.start(this)
                    }
                } else if (result.isAlreadyVip()) {
                    viewModel.startPredict()
                    val trackInfo = TrackManager.trackInfo
                    if (trackInfo != null) {
                        TrackManager.trackEvent(StringDecoder.decode("", ""), trackInfo)
                    }
                }
            }).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    //开始执行动画
    private fun startPredictAnimation() {
        // isStarted stays true while the infinite animation runs, so later photo selections do not
        // stack a second set on the button.
        if (animatorSet?.isStarted == true) return
        // Both animators use the same values, 0.95 to 1.0 over 300 ms with reverse and infinite
        // repeat, so one full pulse from 0.95 to 1.0 and back takes 600 ms.
        val scaleX1 = ObjectAnimator.ofFloat(binding.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        val scaleY1 = ObjectAnimator.ofFloat(binding.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        // playTogether starts the two animators at the same time, which keeps their identical
        // cycles in step.
        animatorSet = AnimatorSet().apply {
            playTogether(scaleX1, scaleY1)
        }
        animatorSet?.start()
    }
}
