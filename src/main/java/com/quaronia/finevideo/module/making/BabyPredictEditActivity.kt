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

class BabyPredictEditActivity : BaseVBActivity<ActivityBabyPredictEditBinding, BabyPredictEditVM>(),
    View.OnClickListener {

    companion object {
        fun start(context: Context, category: String) {
            val intent = Intent()
                .putExtra(StringDecoder.decode("", ""), category)
                .apply { setClass(context, BabyPredictEditActivity::class.java) }
            context.startActivity(intent)
        }
    }

    private val loadingDialog by lazy { BabyPredictLoadingDialog(this) }
    private val babyPredictToast by lazy { BabyPredictToast(this) }
    private var animatorSet: AnimatorSet? = null

    override fun initData() {
        var category = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        mViewModel.setCategory(category)
        TrackManager.setTrackInfo(VideoEffectTrackInfo.createDefault())
        TrackManager.trackPageShow(mViewModel.getTrackSource(), "", TrackManager.getTrackInfo())
    }

    override fun initListeners() {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.flFather.setOnClickListener(this)
        mViewBinding.flMother.setOnClickListener(this)
        mViewBinding.flGirl.setOnClickListener(this)
        mViewBinding.flBoy.setOnClickListener(this)
        mViewBinding.ivStartPredict.setOnClickListener(this)

        mViewModel.getLoadingState().observe(this) {
            if (it && !loadingDialog.isLoadingShowing()) {
                loadingDialog.showLoading()
            } else if (!it && loadingDialog.isLoadingShowing()) {
                loadingDialog.dismissLoading()
            }
        }
        mViewModel.getFailMessage().observe(this) {
            mViewModel.setFailed(true)
            ToastHelper.show(it, AppContext.instance)
        }
        mViewModel.getPredictResult().observe(this) {
            val infoPath = mViewModel.parseResult(it)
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
                continuation.resume(true)
            }, {
                continuation.resume(false)
            }, true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1041 -> {
                if (resultCode != RESULT_OK) return
                val isFromCamera = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                val isFromAlbum = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                if (isFromCamera || isFromAlbum) {
                    mViewModel.startPredict()
                }
            }

            1028 -> {
                if (resultCode != RESULT_OK) return
                if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
                    val localFile = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                    if (!StringUtils2.isNotEmpty(localFile.path) || !FileUtils.isFileExists(localFile.path) ||
                        !mViewModel.isGenderMatched(localFile.gender)) {
                        babyPredictToast.showMessage(StringDecoder.decode("", ""))
                        return
                    }
                    if (mViewModel.isSelectingFather()) {
                        mViewModel.setFatherFile(localFile)
                        //展示父亲选择的图片
                        ImageLoader.loadRoundedWithPlaceholderIdsAlt(this, localFile.path, mViewBinding.ivFather, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.LEFT)
                        mViewBinding.flFather.setBackgroundColor(Color.TRANSPARENT)
                        mViewBinding.ivFatherAdd.visibility = View.GONE
                        startPredictAnimation()
                    } else if (!mViewModel.isSelectingFather()) {
                        mViewModel.setMotherFile(localFile)
                        //展示母亲选择的图片
                        ImageLoader.loadRoundedWithPlaceholderIdsAlt(this, localFile.path, mViewBinding.ivMother, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.RIGHT)
                        mViewBinding.flMother.setBackgroundColor(Color.TRANSPARENT)
                        mViewBinding.ivMotherAdd.visibility = View.GONE
                        startPredictAnimation()
                    }
                }
            }

            1031 -> {
                if (resultCode == RESULT_OK) {
                    finish()
                }
            }

        }
    }

    override fun onClick(v: View?) {
        if (ClickFilter.isFastClick()) return
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {//返回上一页面
                closePage()
                TrackManager.trackClick(mViewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.getTrackInfo())
            }

            R.id.fl_father -> {//选择父亲图片
                mViewModel.setSelectingFather(true)
                selectMaterial()
                TrackManager.trackClick(mViewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.getTrackInfo())
            }

            R.id.fl_mother -> {//选择母亲图片
                mViewModel.setSelectingFather(false)
                selectMaterial()
                TrackManager.trackClick(mViewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.getTrackInfo())
            }

            R.id.fl_girl -> {//选择性别-女宝
                mViewBinding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
                mViewBinding.tvGirl.setTextColor(Color.WHITE)
                mViewBinding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_selected, 0, 0, 0)
                mViewBinding.flBoy.setBackgroundColor(Color.TRANSPARENT)
                mViewBinding.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_boy_unselect))
                mViewBinding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_unselect, 0, 0, 0)
                mViewModel.setBabyGirl(true)
                TrackManager.trackClick(mViewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.getTrackInfo())
            }

            R.id.fl_boy -> {//选择性别-男宝
                mViewBinding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
                mViewBinding.tvBoy.setTextColor(Color.WHITE)
                mViewBinding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_selected, 0, 0, 0)
                mViewBinding.flGirl.setBackgroundColor(Color.TRANSPARENT)
                mViewBinding.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_girl_unselect))
                mViewBinding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_unselect, 0, 0, 0)
                mViewModel.setBabyGirl(false)
                TrackManager.trackClick(mViewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.getTrackInfo())
            }

            //开始预测
            R.id.iv_start_predict -> {
                if (mViewModel.isReadyToPredict()) {
                    if (!UserVipManager.isVipActive() && !mViewModel.isUnlocked()) {
                        BabyPredictVipOrAdUnLockPageActivity.start(this)
                    } else {
                        mViewModel.startPredict()
                    }
                } else {
                    babyPredictToast.showMessage(StringDecoder.decode("", ""))
                }
                TrackManager.trackClick(mViewModel.getTrackSource(), StringDecoder.decode("", ""), null, "", TrackManager.getTrackInfo())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
    }

    /** 选择素材  */
    internal fun selectMaterial() {
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            mViewModel.trackSelectMaterial(StringDecoder.decode("", ""))
            SelectMaterialActivity.start(this@BabyPredictEditActivity, 10)
        }
    }

    fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.newInstance(2,
            TrackManager.getTrackInfo(), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            { result ->
                if (result.isSubscribe()) {
                    val trackInfo = TrackManager.getTrackInfo()
                    if (trackInfo != null) {
                        TrackManager.trackVipEvent(StringDecoder.decode("", ""), trackInfo)
                    }
                    if (UserVipManager.needLogin(true)) {
                        LoginActivity.start(this)
                    }
                } else if (result.isAlreadyVip()) {
                    mViewModel.startPredict()
                    val trackInfo = TrackManager.getTrackInfo()
                    if (trackInfo != null) {
                        TrackManager.trackVipEvent(StringDecoder.decode("", ""), trackInfo)
                    }
                }
            }).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    //开始执行动画
    private fun startPredictAnimation() {
        if (animatorSet?.isStarted == true) return
        val scaleX1 = ObjectAnimator.ofFloat(mViewBinding.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        val scaleY1 = ObjectAnimator.ofFloat(mViewBinding.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        animatorSet = AnimatorSet().apply {
            playTogether(scaleX1, scaleY1)
        }
        animatorSet?.start()
    }
}
