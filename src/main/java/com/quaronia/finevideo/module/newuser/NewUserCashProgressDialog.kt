/*
 * Shows a cash-progress popup that outside taps cannot close, with the balance, an optional
 * gift-task bar, a withdrawal bar with a positioned percentage label, and a looping ticker of
 * recent VIP records. onViewCreated binds the views, wires the click handlers, fills the bars from
 * the cached config and starts the ticker when records exist. The ticker alternates an entry run
 * and an exit run, sharing the flipped flag and the two stored animators. Every click and back
 * handler except the question button logs a track event under TRACK_PAGE first.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashProgressBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.ImageLoader
import unnamed.PageNavigator
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * Takes an AppCompatActivity rather than a plain Context because the ticker loop runs in that
 * activity's lifecycleScope.
 */
class NewUserCashProgressDialog(val activity: AppCompatActivity) : BasePopupWindow(activity) {
  private var alphaAnimator: ObjectAnimator? = null
  private var translationAnimator: ObjectAnimator? = null
  private lateinit var binding: DialogNewUserCashProgressBinding
  /**
   * False while the record is entering or on screen; it is toggled before each restart, so the end
   * of an entry run schedules the exit and the end of an exit run swaps in a new record.
   */
  private var flipped: Boolean = false

  init {
    setContentView(createPopupById(R.layout.dialog_new_user_cash_progress))
    // Taps outside do not close the popup, so the full-screen viewBg click handler dismisses it
    // explicitly.
    setOutSideDismiss(false)
    setOutSideTouchable(true)
    setBackPressEnable(true)
  }

  fun onViewBgClick(v: View) {
    TrackManager.trackClick(TRACK_PAGE, StringDecoder.decode("", ""), "")
    dismiss()
  }

  fun onGoToFinishClick(v: View) {
    TrackManager.trackClick(TRACK_PAGE, StringDecoder.decode("", ""), "")
    dismiss()
  }

  /**
   * The popup stays open after the URL is opened.
   */
  fun onWithdrawClick(v: View) {
    TrackManager.trackClick(TRACK_PAGE, StringDecoder.decode("", ""), "")
    PageNavigator.openUrl(StringDecoder.decode("", ""), context)
  }

  fun onQuestionClick(v: View) {
    NewUserCashRuleDialog(context).showPopupWindow()
  }

  fun onCloseClick(v: View) {
    TrackManager.trackClick(TRACK_PAGE, StringDecoder.decode("", ""), "")
    dismiss()
  }

  override fun onBackPressed(): Boolean {
    TrackManager.trackClick(TRACK_PAGE, StringDecoder.decode("", ""), "")
    // Returns whatever the base class decides, so back-press handling follows
    // setBackPressEnable(true).
    return super.onBackPressed()
  }

  private fun bindConfig(config: NewUserCashActivityConfig) {
    // 1. 余额
    binding.tvBalance.text = "${config.userCashMoney}"
    // 2. 礼包任务
    if (config.taskTargetNum != config.userCompleteTaskNum) {
      binding.tvGiftMissionTitle.text = "${StringDecoder.decode("", "")}${config.taskTargetNum}${StringDecoder.decode("", "")}"
      binding.tvGiftProgress.text = "${config.userCompleteTaskNum}/${config.taskTargetNum}"
      binding.pbGiftProgress.max = config.taskTargetNum
      binding.pbGiftProgress.progress = config.userCompleteTaskNum
    } else {
      binding.clProgressGift.visibility = View.GONE
    }
    // 3. 提现进度
    val spaceSize = config.taskCash.toFloat() - config.userCashMoney.toFloat()
    // The same percentage sets the label text and the label's bias; a ratio of 0.3 gives 30 and a
    // bias of 0.3.
    val progressValue = ((config.userCashMoney / config.taskCash) * 100).toInt()
    updateWithdrawRemain(spaceSize)
    binding.pbWithdrawProgress.max = config.taskCash.toInt()
    binding.pbWithdrawProgress.progress = config.userCashMoney.toInt()
    updateWithdrawIndicator(progressValue)
    // Cloning the current constraints changes only the indicator's horizontal bias, sliding it
    // along the bar from the left edge (0) to the right edge (1).
    val constraintSet = ConstraintSet()
    constraintSet.clone(binding.clProgressWithdraw)
    constraintSet.setHorizontalBias(binding.tvProgressWithdrawIndicator.id, progressValue / 100f)
    constraintSet.applyTo(binding.clProgressWithdraw)
  }

  private fun updateWithdrawIndicator(progressValue: Int) {
    val indicator = "${StringDecoder.decode("", "")}$progressValue%"
    val color = Color.parseColor(StringDecoder.decode("", ""))
    val ssb = SpannableString(indicator)
    // Colours the text that starts one character after the first match of one decoded marker and
    // ends at the first match of another.
    ssb.setSpan(
        ForegroundColorSpan(color),
        indicator.indexOf(StringDecoder.decode("", ""), 0, false) + 1,
        indicator.indexOf(StringDecoder.decode("", ""), 0, false),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    binding.tvProgressWithdrawIndicator.text = ssb
  }

  /**
   * Despite its name, progressValue is the remaining amount, and it is formatted into the decoded
   * template through String.format.
   */
  private fun updateWithdrawRemain(progressValue: Float) {
    val remain = StringDecoder.decode("", "")
    val remainFormat = String.format(remain, progressValue)
    val color = Color.parseColor(StringDecoder.decode("", ""))
    val ssb = SpannableString(remainFormat)
    ssb.setSpan(
        ForegroundColorSpan(color),
        remainFormat.indexOf(StringDecoder.decode("", ""), 0, false) + 1,
        remainFormat.indexOf(StringDecoder.decode("", ""), 0, false),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    binding.tvWithdrawRemain.text = ssb
  }

  private fun startVipRecordAnimator(lamps: List<RecentVipRecordResponse.LampsBean>) {
    // 1. 动画重置
    alphaAnimator?.cancel()
    translationAnimator?.cancel()
    // 2.数据重新设置
    binding.clRecentVipRecord.visibility = View.VISIBLE
    // lamps cannot be empty here because onViewCreated only calls this for a non-empty list.
    val lamp = lamps[Random().nextInt(lamps.size)]
    ImageLoader.loadAvatarWithColor(context, lamp.userHeadUrl, binding.ivRecentVipRecordHead, true, false)
    binding.tvRecentVipRecordContent.text = "${lamp.userName.take(4)}${lamp.timeMinutes}${StringDecoder.decode("", "")}"
    // This height is captured once and reused by every later entry and exit cycle.
    val viewHeight = binding.clRecentVipRecord.measuredHeight
    // 3. 相关信息设置
    // 3.1. 透明度变化
    val alpha = ObjectAnimator.ofFloat(binding.clRecentVipRecord, StringDecoder.decode("", ""), 0f, 1f)
    alpha.duration = 750
    alphaAnimator = alpha
    // 3.2. 上下位移
    val translation = ObjectAnimator.ofFloat(
        binding.clRecentVipRecord,
        StringDecoder.decode("", ""),
        0f,
        viewHeight.toFloat()
    )
    translation.duration = 750
    // Only the translation animator has this listener, so its end drives the loop; the alpha
    // animator has the same duration and is cancelled before it restarts.
    translation.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(p0: Animator) {
        // launchWhenResumed holds the loop while the activity is not resumed.
        activity.lifecycleScope.launchWhenResumed {
          alphaAnimator?.cancel()
          // 已滑出：换一条记录重新滑入；否则停留3秒后滑出
          if (flipped) {
            val lamp2 = lamps[Random().nextInt(lamps.size)]
            ImageLoader.loadAvatarWithColor(activity, lamp2.userHeadUrl, binding.ivRecentVipRecordHead, true, false)
            binding.tvRecentVipRecordContent.text = "${lamp2.userName.take(4)}${lamp2.timeMinutes}${StringDecoder.decode("", "")}"
            binding.clRecentVipRecord.translationY = 0f
            translationAnimator?.setFloatValues(0f, viewHeight.toFloat())
            alphaAnimator?.setFloatValues(0f, 1f)
          } else {
            withContext(Dispatchers.IO) {
              delay(3000)
            }
            // Exit values continue past the entry values; with a height of 60, entry runs 0→60 and
            // exit runs 60→120.
            translationAnimator?.setFloatValues(viewHeight.toFloat(), (2 * viewHeight).toFloat())
            alphaAnimator?.setFloatValues(1f, 0f)
          }
          // Checked after the swap or the delay, so the loop stops once the popup is gone,
          // including the end callback that cancel() fires from onDismiss.
          if (!isShowing) return@launchWhenResumed
          flipped = !flipped
          // Restarting the translation animator brings control back to this listener when it ends,
          // so the cycle repeats indefinitely.
          alphaAnimator?.start()
          translationAnimator?.start()
        }
      }
    })
    translationAnimator = translation

    // Only the first run uses a set; later runs start the two animators on their own.
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(alpha, translation)
    animatorSet.start()
  }

  override fun onViewCreated(contentView: View) {
    super.onViewCreated(contentView)
    binding = DialogNewUserCashProgressBinding.bind(contentView)
    binding.viewBg.setOnClickListener { onViewBgClick(it) }
    binding.ivBtnGoToFinish.setOnClickListener { onGoToFinishClick(it) }
    binding.ivBtnWithdraw.setOnClickListener { onWithdrawClick(it) }
    binding.ivBtnQuestion.setOnClickListener { onQuestionClick(it) }
    binding.ivBtnClose.setOnClickListener { onCloseClick(it) }
    // Without a cached config, the progress views keep their layout defaults.
    val config = NewUserCashActivityMgr.getCachedConfig()
    if (config != null) {
      bindConfig(config)
    }
    val recentVipRecord = NewUserCashActivityMgr.recentVipRecord
    if (recentVipRecord != null) {
      if (!recentVipRecord.lamps.isNullOrEmpty()) {
        startVipRecordAnimator(recentVipRecord.lamps)
      }
    }
  }

  override fun onDismiss() {
    super.onDismiss()
    // Cancelling here still reaches the end listener, which then stops at the isShowing check.
    translationAnimator?.cancel()
    alphaAnimator?.cancel()
  }

  override fun onCreateShowAnimation(): Animation {
    // Scales the popup in and out from its centre.
    return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
  }

  override fun onCreateDismissAnimation(): Animation {
    return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
  }

  companion object {
    /**
     * JvmField exposes TRACK_PAGE as a static field for Java callers.
     */
    @JvmField
    val TRACK_PAGE: String = StringDecoder.decode("", "")
  }
}
