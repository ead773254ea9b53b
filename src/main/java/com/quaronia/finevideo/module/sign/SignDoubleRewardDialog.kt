/*
 * Shows a sign-in reward popup. onViewCreated binds the layout and wires both buttons to record a
 * click and dismiss. It then fills the reward texts, lays out the seven-day progress from
 * signConfig.signDay, and counts the total prize pool up to its new value. onBeforeShow records a
 * page view, and onDismiss stops the count and hands signConfig to the activity's MainVM. Every
 * step that touches views, including the animator's update listener, relies on binding having been
 * set in onViewCreated.
 */
package com.quaronia.finevideo.module.sign

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSignDoubleRewardBinding
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.DensityUtils
import unnamed.SignHelper
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 *签到双倍弹窗
 */
class SignDoubleRewardDialog(
    val activity: FragmentActivity,
    val popupSource: String,
    //奖励红包金额
    val reward: String,
    private val signConfig: SignConfig
) : BasePopupWindow(activity) {

    /**
     * Assigned only in onViewCreated; reading it before then throws, because it is lateinit.
     */
    private lateinit var binding: DialogSignDoubleRewardBinding

    private var analyticsKey = StringDecoder.decode("", "")

    /**
     * Built on first use through getPrizePoolAnimator; over 1000 ms each frame writes the animated
     * float into tvTotalPrizePool through a format string.
     */
    private val prizePoolAnimatorHolder: Lazy<ValueAnimator> = lazy {
        ValueAnimator().apply {
            duration = 1000L
            addUpdateListener { animation: ValueAnimator ->
                binding.tvTotalPrizePool.text =
                    String.format(StringDecoder.decode("", ""), animation.animatedValue)
            }
        }
    }

    /**
     * Tapping outside or pressing back dismisses the popup, so those paths also run onDismiss.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_sign_double_reward))
        setOutSideDismiss(true)
        setOutSideTouchable(true)
        setBackPressEnable(true)
    }


    @JvmName("getPrizePoolAnimator_")
    fun getPrizePoolAnimator(): ValueAnimator {
        return prizePoolAnimatorHolder.value
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSignDoubleRewardBinding.bind(contentView)
        binding.flBtnBottomBtn.setOnClickListener {
            TrackManager.trackClick(analyticsKey, StringDecoder.decode("", ""), popupSource)
            dismiss()
        }
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(analyticsKey, StringDecoder.decode("", ""), popupSource)
            dismiss()
        }
        binding.tvCongratulation.text = String.format(StringDecoder.decode("", ""), reward)

        //播放奖池动画
        startPrizePoolAnimation()

        binding.tvMoneyRight.text = SignHelper.getDayReward(7, signConfig)
        binding.tvMoneySeventh.text = SignHelper.getDayReward(7, signConfig)
        // 如果当前是七天中的6天内的
        if (signConfig.signDay < 6) {
            //当前签到天数
            binding.tvPbLeft.text =
                String.format(StringDecoder.decode("", ""), signConfig.signDay + 1)
            // For signDay below 6, for example 3, the left slot shows the label and reward for day
            // 4 next to the day-7 reward on the right.
            binding.tvMoneyLeft.text = SignHelper.getDayReward(signConfig.signDay + 1, signConfig)
            binding.tvMoneyRight.text = SignHelper.getDayReward(7, signConfig)
        } else {
            // When signDay is 6 or more, the left slot is hidden. Exactly 7 shows only the
            // seventh-day packet. 6, or any value above 7, keeps the right packet, moves it by 116
            // dp, sets progress to 4 and offsets the indicator by 46 dp.
            binding.groupRedpacketLeft.visibility = View.GONE
            //如果当前是七天
            if (signConfig.signDay == 7) {
                //隐藏进度条
                binding.groupPb.visibility = View.GONE
                binding.groupRedpacketRight.visibility = View.GONE
                binding.groupRedpacketSeventh.visibility = View.VISIBLE
            } else {
                //右侧红包向左移动
                val params =
                    binding.ivBgRedpacketRight.layoutParams as ConstraintLayout.LayoutParams
                params.marginEnd = DensityUtils.dp2px(116, activity)
                binding.ivBgRedpacketRight.layoutParams = params
                //设置进度条显示进度
                binding.pbSign.progress = 4

                //设置七天进度指示左边距
                val paramsIndicator =
                    (binding.ivIndicator.layoutParams as ConstraintLayout.LayoutParams)
                paramsIndicator.marginStart = DensityUtils.dp2px(46, activity)
                binding.ivIndicator.layoutParams = paramsIndicator

            }
        }
    }

    /**
     * Records the show with analyticsKey and popupSource before the base class decides whether to
     * display.
     */
    override fun onBeforeShow(): Boolean {
        TrackManager.trackPageShow(analyticsKey, popupSource)
        return super.onBeforeShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        // getPrizePoolAnimator creates the animator if it was never used, so cancel always acts on
        // a real instance.
        getPrizePoolAnimator().cancel()
        // With the activity as owner, an existing MainVM in its store is reused; otherwise
        // NewInstanceFactory builds one through its no-argument constructor.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(MainVM::class.java).postSignConfig(signConfig)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }


    fun startPrizePoolAnimation() {
        try {
            //展示初始值，比最终值少奖励金额
            val tov = signConfig.signMoney.toFloat()
            val fromv = tov - reward.toFloat()
            // Cancelling first lets a repeated call restart cleanly from the new start value.
            getPrizePoolAnimator().cancel()
            binding.tvTotalPrizePool.text = "$fromv"
            getPrizePoolAnimator().setFloatValues(fromv, tov)
            getPrizePoolAnimator().start()
        } catch (e: NumberFormatException) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }

    }

}
