/*
 * Shows the finished baby prediction image and lets the user switch between girl and boy results,
 * save the selected one, or go back. The view model is filled from the launching intent in
 * initData, and its LiveData streams drive the preview, the loading dialog and error exits. The
 * girl and boy result paths are cached on the view model, so a click on a gender that already has
 * an existing file only swaps the preview. A gender with no file starts a new face fusion request
 * for VIP users, or opens the unlock page for others. A successful save sets RESULT_OK and
 * finishes.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictCompletedBinding
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.vm.BabyPredictCompletedVM
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.widget.BabyPredictToast
import com.quaronia.finevideo.ui.widget.dialog.BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.MainEvent
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.EventBus

/**
 * 描述：AI宝宝预测生成完成页面
 */
class BabyPredictCompletedActivity : BaseVBActivity<ActivityBabyPredictCompletedBinding, BabyPredictCompletedVM>(),
    View.OnClickListener {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        /**
         * Opens this page with the result info as a string extra, using request code 1031, so the
         * caller receives this page's result in its own onActivityResult.
         */
        fun start(activity: Activity, completedBabyInfo: String) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), completedBabyInfo)
            intent.setClass(activity,BabyPredictCompletedActivity::class.java)
            activity.startActivityForResult(intent,1031)
        }
    }


    /**
     * Created on first use and reused, so the isDialogShowing checks in toggleLoadingDialog always
     * query the same dialog instance.
     */
    private val mLoadingDialog by lazy {
        BabyPredictLoadingDialog(this)
    }

    private val mBabyPredictToast by lazy {
        BabyPredictToast(this)
    }


    /**
     * 展示生成预览
     */
    private fun showCompletedPreview(predictInfo: BabyPredictInfo?) {
        // A null info shows a toast instead of a preview. A parent photo is loaded and made
        // visible only when its path is non-empty and the file exists on disk, so a deleted source
        // file leaves that view unchanged.
        predictInfo?.let { predictData ->
            ImageLoader.loadRoundedWithPlaceholderIdsAlt(
                this,
                predictData.completedFilePath,
                binding.ivPreview,
                R.color.color_F6F5F7,
                DensityUtils.dp2px(8, this),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
            if (StringUtils2.isNotEmpty(predictData.fatherFilePath) && FileUtils.isFileExists(
                    predictData.fatherFilePath!!
                )
            ) {
                ImageLoader.loadImage(
                    this,
                    predictData.fatherFilePath,
                    binding.ivFatherPreview,
                    true
                )
                binding.ivFatherPreview.visibility = View.VISIBLE
            }
            if (StringUtils2.isNotEmpty(predictData.motherFilePath) && FileUtils.isFileExists(
                    predictData.motherFilePath!!
                )
            ) {
                ImageLoader.loadImage(
                    this,
                    predictData.motherFilePath,
                    binding.ivMotherPreview,
                    true
                )
                binding.ivMotherPreview.visibility = View.VISIBLE
            }

        } ?: kotlin.run {
            mBabyPredictToast.showMessage(StringDecoder.decode("", ""))
        }
    }


    /**
     * 处理生成预览的loading
     */
    private fun toggleLoadingDialog(loading: Boolean) {
        // The showing checks make repeated emissions harmless. Two true values in a row show the
        // dialog once, and a false value while the dialog is hidden does nothing.
        if (loading && !mLoadingDialog.isDialogShowing()) {
            mLoadingDialog.showDialog()
        } else if (!loading && mLoadingDialog.isDialogShowing()) {
            mLoadingDialog.dismissDialog()
        }
    }


    /**
     * toast提示并finish
     */
    private fun shareAndFinish(predictError: String) {
        // The toast uses the application context because the activity finishes right after it.
        ToastHelper.show(predictError, AppContext.instance)
        finish()
    }

    /**
     * 预览图的路径发生了变化
     */
    private fun onPreviewPathChanged(resultPath: String?) {
        // The new path is stored under whichever gender selectGirl names when it arrives. If
        // selectGirl is true, the path becomes the girl result and a later fl_girl click reuses it
        // without a new request.
        updateGenderSelection()
        if (viewModel.selectGirl) {
            viewModel.girlCompletedFilePath = resultPath
        } else {
            viewModel.boyCompletedFilePath = resultPath
        }
        ImageLoader.loadRoundedWithPlaceholderIdsAlt(this, resultPath, binding.ivPreview, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.ALL)
    }

    override fun initData() {
        // Must run before updateGenderSelection, because the highlighted gender comes from view
        // model state that loadInfoFromIntent fills.
        viewModel.loadInfoFromIntent(intent)
        updateGenderSelection()
        TrackManager.trackPageShow(viewModel.taskId, "", TrackManager.trackInfo)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.ivBackToHome.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        // Each observer is tied to this activity's lifecycle, so updates stop once the page is
        // destroyed.
        viewModel.predictInfoLiveData.observe(this) {  predictInfo->
            showCompletedPreview(predictInfo)
        }
        viewModel.loadingLiveData.observe(this){
            toggleLoadingDialog(it)
        }
        viewModel.errorMessageLiveData.observe(this) {
            shareAndFinish(it)
        }
        viewModel.resultPathLiveData.observe(this) {
            onPreviewPathChanged(it)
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1041 is handled here. Any other code, or a result that is not
        // RESULT_OK, leaves the page unchanged.
        if (requestCode==1041){
            if (resultCode != Activity.RESULT_OK) return
            val clickBoy = data?.getBooleanExtra(StringDecoder.decode("", ""),false) ?:false
            val clickGirl =  data?.getBooleanExtra(StringDecoder.decode("", ""),false) ?:false
            val vipUser = data?.getBooleanExtra(StringDecoder.decode("", ""),false) ?:false
            // A fusion is requested only when one of the gender flags came back true. When both
            // are true, clickGirl decides, so the girl result is requested.
            if(clickBoy || clickGirl){
                viewModel.requestImageFaceFusion(clickGirl)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {
                handleBack()
                TrackManager.trackClick(viewModel.taskId, StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }
            R.id.iv_back_to_home -> {
                // Returns to the main screen, then posts an event so listeners there can react to
                // the return from this flow.
                AppContext.instance.backToActivity(MainActivity::class.java)
                EventBus.getDefault().post(EventMessage(10034, MainEvent(4, 0, null)))
                TrackManager.trackClick(viewModel.taskId, StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }
            R.id.fl_girl -> {
                // The cached girl result is reused only if the path is non-empty and the file
                // still exists. Otherwise the result must be produced again, which requires VIP or
                // unlocking.
                if (StringUtils2.isNotEmpty(viewModel.girlCompletedFilePath)&&FileUtils.isFileExists(viewModel.girlCompletedFilePath!!)) {
                    viewModel.selectGirl = true
                    updateGenderSelection()
                    ImageLoader.loadRoundedWithPlaceholderIdsAlt(this,viewModel.girlCompletedFilePath,binding.ivPreview, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.ALL)
                } else {
                    if (UserVipManager.isVipActive()) {
                        viewModel.requestImageFaceFusion(selectGirl = true)
                    } else {
                        BabyPredictVipOrAdUnLockPageActivity.launchWithFlag(this, true)
                    }
                }
                TrackManager.trackClick(viewModel.taskId, StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }
            R.id.fl_boy -> {
                // Mirrors the girl branch with the boy path and selectGirl set to false.
                if (StringUtils2.isNotEmpty(viewModel.boyCompletedFilePath)&&FileUtils.isFileExists(viewModel.boyCompletedFilePath!!)) {
                    viewModel.selectGirl = false
                    updateGenderSelection()
                    ImageLoader.loadRoundedWithPlaceholderIdsAlt(this,viewModel.boyCompletedFilePath,binding.ivPreview, R.color.color_F6F5F7, DensityUtils.dp2px(8, this), 0, RoundedCornersTransformation.CornerType.ALL)
                } else {
                    if (UserVipManager.isVipActive()) {
                        viewModel.requestImageFaceFusion(selectGirl = false)
                    } else {
                        BabyPredictVipOrAdUnLockPageActivity.launchWithFlag(this, false)
                    }
                }
                TrackManager.trackClick(viewModel.taskId, StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
            }
            R.id.iv_save -> {
                // Saving acts on the currently selected gender only. If that gender has no
                // existing file, the click does nothing: no toast, no result and no finish.
                if (viewModel.selectGirl && StringUtils2.isNotEmpty(viewModel.girlCompletedFilePath) && FileUtils.isFileExists(viewModel.girlCompletedFilePath!!)) {
                    viewModel.saveGirlImage()
                    ToastHelper.show(
                        StringDecoder.decode("", ""),
                        AppContext.instance
                    )
                    // RESULT_OK is set before finish, so the caller that used request code 1031
                    // receives the success result.
                    setResult(Activity.RESULT_OK)
                    TrackManager.trackClick(viewModel.taskId, StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
                    finish()
                } else if (!viewModel.selectGirl && StringUtils2.isNotEmpty(viewModel.boyCompletedFilePath) && FileUtils.isFileExists(viewModel.boyCompletedFilePath!!)) {
                    viewModel.saveBoyImage()
                    ToastHelper.show(
                        StringDecoder.decode("", ""),
                        AppContext.instance
                    )
                    setResult(Activity.RESULT_OK)
                    TrackManager.trackClick(viewModel.taskId, StringDecoder.decode("", ""), null, "", TrackManager.trackInfo)
                    finish()
                }
            }
        }
    }

    /**
     * Exactly one gender is styled as selected. It gets its selected background, white text and
     * selected icon, while the other gets a transparent background, an unselected color and an
     * unselected icon.
     */
    fun updateGenderSelection() {
        if (viewModel.selectGirl) {
            binding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
            binding.tvGirl.setTextColor(Color.WHITE)
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_selected,0,0,0)
            binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
            binding.tvBoy.setTextColor(ContextCompat.getColor(this,R.color.color_boy_unselect))
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_unselect,0,0,0)
        } else {
            binding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
            binding.tvBoy.setTextColor(Color.WHITE)
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_selected,0,0,0)
            binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
            binding.tvGirl.setTextColor(ContextCompat.getColor(this,R.color.color_girl_unselect))
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_unselect,0,0,0)
        }
    }

    /**
     * Purchase and reward are handled differently. A purchase only records an event and may open
     * login, without requesting a fusion. A rewarded ad requests the fusion for the gender passed
     * in.
     */
    fun showSubscribeVipDialog(selectGirl:Boolean) {
        VipSubscribePlanDialog.create(2, TrackManager.trackInfo, StringDecoder.decode("", "")
            , StringDecoder.decode("", ""), callback = { result ->
                if (result.isPurchased()) {
                    TrackManager.trackInfo?.let {
                        TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                    }
                    // Login is opened only when needLogin reports that the purchase still needs an
                    // account.
                    if (UserVipManager.needLogin(true)) {
                        LoginActivity.startFromActivity(this)
                    }
                } else if (result.isAdRewarded()) {
                    viewModel.requestImageFaceFusion(selectGirl)
                    TrackManager.trackInfo?.let {
                        TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                    }
                }
            }).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

}
