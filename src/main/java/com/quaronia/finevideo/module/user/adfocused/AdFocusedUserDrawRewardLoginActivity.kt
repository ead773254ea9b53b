/*
 * Runs a phone-number and SMS-code login screen that is started for a result. It checks the input,
 * asks the view model to send a code or to log in, and finishes with RESULT_OK after a successful
 * login or when the user closes it. Every click goes through one onClick dispatcher behind a
 * fast-click filter. The view model answers through the errorMessage and loginSuccess observers
 * that initListener registers. A sixty-second CountDownTimer and a TextWatcher both control the
 * get-code button. On Android 8.0 with a translucent theme, onCreate clears the declared
 * orientation by reflection before calling super.
 */
package com.quaronia.finevideo.module.user.adfocused

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserDrawRewardLoginBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.umeng.socialize.UMShareAPI
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import unnamed.ClickFilter
import unnamed.KeyboardHelper
import unnamed.NetworkUtils
import unnamed.AgreementService
import unnamed.ServiceManager
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager

/**
 * 登录页
 */
class AdFocusedUserDrawRewardLoginActivity :
    BaseVBActivity<ActivityAdFocusedUserDrawRewardLoginBinding, AdFocusedUserDrawRewardLoginVM>(),
    View.OnClickListener {
    companion object {
        @JvmField
        val EXTRA_FROM_LAUNCH = StringDecoder.decode("", "")
        /**
         * Starts this screen with request code 1007, so the caller receives the result set on
         * close or on login success. The true flag goes under a decoded key, and the zero
         * animation ids suppress the enter transition.
         */
        fun launch(activity: Activity) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), true)
            }
            intent.setClass(activity, AdFocusedUserDrawRewardLoginActivity::class.java)
            activity.startActivityForResult(intent, 1007)

            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Counts down 60 000 ms with a tick every 1000 ms, giving about sixty label updates. It is
     * started only from the get-code branch of onClick and is cancelled in onDestroy.
     */
    private val codeCountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // A tick can arrive while the activity is finishing, so the label update is skipped
            // then and any exception is only printed.
            try {
                if (!isFinishing) {
                    binding.tvLoginGetCode.text =
                        DateTimeUtils.formatCountDown(millisUntilFinished) + StringDecoder.decode("", "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            // Re-enables the button and restores its default label once the countdown ends.
            updateGetCodeState(false)
        }
    }


    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // This watcher is attached to both the phone and the code fields, but it always measures
        // the phone field. For example, an 11-character phone number enables the button and 10
        // characters disable it, whichever field was edited.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val length = binding.etLoginPhone.text?.length
            // 倒计时期间不改变按钮状态
            if (!binding.tvLoginGetCode.text.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = length == 11
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun handleBack() {
        // When isCloseable is false, a back press does nothing, so the user can leave only by
        // logging in.
        if (viewModel.isCloseable) {
            super.handleBack()
        }
    }

    override fun initView() {
        // The close icon is shown only for a closeable session; the visibility it has otherwise
        // comes from the layout.
        if (viewModel.isCloseable) {
            binding.ivBtnClose.visibility = View.VISIBLE
        }
        binding.tvBindVipTip.text = Html.fromHtml(StringDecoder.decode("", ""))
        // Starts in SMS mode with empty fields and a re-enabled get-code button.
        showPhoneLoginMode()

        TrackManager.trackPageShow(viewModel.getSourcePage())
    }

    override fun initListener() {
        binding.let {
            //点击事件的处理
            it.mask.setOnClickListener(this)
            it.ivBtnClose.setOnClickListener(this)
            it.tvChangePhone.setOnClickListener(this)
            it.ivBtnLogin.setOnClickListener(this)
            it.tvLoginGetCode.setOnClickListener(this) //【手机号登录】获取验证码
            it.etLoginPhone.addTextChangedListener(phoneTextWatcher)
            it.etLoginPhoneCode.addTextChangedListener(phoneTextWatcher)
            //事件监听
            viewModel.run {
                errorMessage.observe(this@AdFocusedUserDrawRewardLoginActivity) { message ->
                    dismissLoading()
                    ToastHelper.show(message, this@AdFocusedUserDrawRewardLoginActivity)
                }
                loginSuccess.observe(this@AdFocusedUserDrawRewardLoginActivity) { response ->
                    ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
                    dismissLoading()
                    // A successful login returns RESULT_OK with no extras, while both close paths
                    // attach a boolean extra. This lets the caller tell the two outcomes apart.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

            }
        }
    }

    override fun initImmersionBar() {
        // 重写initImmersionBar
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun finish() {
        // Hides the keyboard before super.finish, while the root view still has a window token,
        // and then suppresses the exit animation.
        hideKeyboard()
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 通过反射将Activity的方向属性重置为未指定
     */
    fun unlockActivityOrientation(activity: Activity) {
        // Reads a declared Activity field by its decoded name, casts it to ActivityInfo and sets
        // the orientation to unspecified. If any reflection step fails, the exception is swallowed
        // and the declared orientation stays in effect.
        try {
            val activityInfoField: Field =
                Activity::class.java.getDeclaredField(StringDecoder.decode("", ""))
            activityInfoField.isAccessible = true
            val activityInfo = activityInfoField.get(activity) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {

        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(StringDecoder.decode("", "")) as InputMethodManager
        // The flag value 0 hides the keyboard without extra conditions, using the window of the
        // bound root view.
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * OnClickListener
     */
    override fun onClick(view: View?) {
        // Drops rapid repeated taps before any branch runs, so one burst of taps cannot send two
        // codes or two login requests.
        if (ClickFilter.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.mask -> {
                // A tap on the mask closes the screen only when closing is allowed. The tracking
                // position depends on which panel is visible.
                if (viewModel.isCloseable) {
                    val position =
                        if (binding.clLoginPhone.visibility == View.VISIBLE) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                    TrackManager.trackClick("${viewModel.getSourcePage()}${position}", StringDecoder.decode("", ""), null)
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(StringDecoder.decode("", ""), true)
                    })
                    finish()
                }
            }
            binding.ivBtnClose.id -> {
                // The close button finishes the screen without checking isCloseable.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(StringDecoder.decode("", ""), true)
                })
                finish()
            }
            R.id.tv_change_phone -> {//一键登录切换手机号
                // Clears both fields, resets the get-code button and switches to the SMS panel.
                binding.etLoginPhone.setText("")
                binding.etLoginPhoneCode.setText("")
                binding.tvLoginGetCode.isEnabled = true
                binding.tvLoginGetCode.text = StringDecoder.decode("", "")
                binding.clLoginPhone.visibility = View.VISIBLE
                binding.llOnekeyPhoneInfo.visibility = View.GONE
            }
            R.id.tv_login_get_code -> { //【手机号登录】获取验证码
                TrackManager.trackPageShow(viewModel.getSourcePage(), StringDecoder.decode("", ""))
                // The checks run in a fixed order: phone format first, then the network. Only when
                // both pass does it show the sent toast, disable the button, start the timer and
                // request the code. The toast appears before the request has any result.
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastHelper.show(
                        R.string.toast_login_input_correct_phone,
                        this
                    )
                } else if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                    ToastHelper.show(
                        R.string.toast_network_error,
                        this
                    )
                } else {
                    ToastHelper.show(
                        R.string.text_login_message_sended,
                        this
                    )
                    updateGetCodeState(true)
                    codeCountDownTimer.start()
                    viewModel.sendCode(binding.etLoginPhone.text.toString())
                }
            }

            binding.ivBtnLogin.id -> {
                // The tracking position depends on whether the launch intent carried the
                // EXTRA_FROM_LAUNCH flag, which defaults to false when the extra is absent.
                val fromLaunch = intent.getBooleanExtra(EXTRA_FROM_LAUNCH, false)
                viewModel.setTrackPosition(if (fromLaunch) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
                when {
                    // Only the SMS panel is handled. If that panel is hidden, tapping the login
                    // button only sets the tracking position.
                    binding.clLoginPhone.visibility == View.VISIBLE -> { //短信验证码登录
                        KeyboardHelper.hideSoftInput(this, currentFocus)
                        val mobile = binding.etLoginPhone.text.toString()
                        val code = binding.etLoginPhoneCode.text.toString()
                        when {
                            // Input is checked in order: phone format, then a non-empty code, then
                            // the network. The first check that fails shows its toast, and no
                            // request is sent.
                            !RegexUtils.isMobileExact(mobile) -> {
                                ToastHelper.show(
                                    R.string.toast_login_input_correct_phone,
                                    this
                                )
                            }
                            StringUtils2.isEmpty(code) -> {
                                ToastHelper.show(
                                    R.string.toast_login_input_correct_code,
                                    this
                                )
                            }
                            !NetworkUtils.isNetworkAvailable(AppContext.instance) -> {
                                ToastHelper.show(
                                    R.string.toast_network_error,
                                    this
                                )
                            }
                            else -> {
                                // The loading indicator opened here is closed by the errorMessage
                                // or loginSuccess observer.
                                showLoading()
                                viewModel.login(mobile, code)
                                TrackManager.trackClick(
                                    "${viewModel.getSourcePage()}${StringDecoder.decode("", "")}",
                                    StringDecoder.decode("", ""),
                                    null
                                )
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上透明主题时解除方向限制
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 判断是否透明
            if (isTranslucentTheme()) {
                unlockActivityOrientation(this)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share API held for this activity and cancels the timer, so no tick touches
        // the binding after destruction.
        UMShareAPI.get(this).release()
        codeCountDownTimer.cancel()
    }

    private fun isTranslucentTheme(): Boolean {
        var isTranslucent = false
        // Reads an int array of attribute ids from a static field loaded by reflection and
        // resolves it against the current theme. It then passes the TypedArray to a static
        // ActivityInfo method found by name. Any failure leaves the result false.
        try {
            val typedArray = obtainStyledAttributes(
                Class.forName(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).get(null) as IntArray
            )
            val getActivityOptions = ActivityInfo::class.java.getMethod(
                StringDecoder.decode("", ""),
                TypedArray::class.java
            )
            getActivityOptions.isAccessible = true
            isTranslucent = getActivityOptions.invoke(null, typedArray) as Boolean
            getActivityOptions.isAccessible = false
        } catch (e: Exception) {
        }
        return isTranslucent
    }

    /**
     * 更新获取验证码状态
     */
    private fun updateGetCodeState(counting: Boolean) {
        // While counting, it only disables the button, because the timer's ticks write the label.
        // On false, it re-enables the button and restores the default label.
        if (counting) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    private fun showOneKeyPhoneInfo() {
        binding.let {
            // Shows the one-key panel, hides the SMS panel and switches the login button image to
            // the one-key bind artwork.
            it.llOnekeyPhoneInfo.visibility = View.VISIBLE
            it.clLoginPhone.visibility = View.GONE
            it.ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_one_key_bind)
        }
    }

    private fun showPhoneLoginMode() {
        binding.let {
            // Resets both input fields and the get-code button, shows the SMS panel and uses the
            // register-and-login button image.
            it.etLoginPhone.setText("")
            it.etLoginPhoneCode.setText("")
            it.tvLoginGetCode.isEnabled = true
            it.tvLoginGetCode.text = StringDecoder.decode("", "")
            it.llOnekeyPhoneInfo.visibility = View.GONE
            it.clLoginPhone.visibility = View.VISIBLE
            it.ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_register_and_login)
        }
    }


    /**
     * 隐私协议的点击事件～
     *
     */
    class PolicyLinkSpan(
        private val clickText: String, mContext: Context, private val focusView: View?,
    ) : ClickableSpan() {
        /**
         * Holds the context weakly so that a span kept by a TextView does not keep the activity
         * alive.
         */
        private var contextRef: WeakReference<Context>? =
            WeakReference<Context>(mContext)

        override fun onClick(widget: View) {
            // Compares clickText with two decoded labels to choose the privacy policy or the user
            // agreement. Text that matches neither does nothing. If the context has already been
            // collected, nothing happens, and a missing AgreementService is skipped by the safe
            // call.
            when (clickText) {
                StringDecoder.decode("", "") -> {
                    contextRef?.get()?.let {
                        KeyboardHelper.hideSoftInput(it, focusView)
                        //【法务】
                        ServiceManager.getService(AgreementService::class.java)?.openPrivacyPolicy(it)
                    }
                }
                StringDecoder.decode("", "") -> {
                    contextRef?.get()?.let {
                        KeyboardHelper.hideSoftInput(it, focusView)
                        //【法务】
                        ServiceManager.getService(AgreementService::class.java)?.openUserAgreement(it)
                    }
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // Removes the default link underline and applies a decoded colour string instead.
            ds.isUnderlineText = false
            ds.color = Color.parseColor(StringDecoder.decode("", ""))
        }
    }
}
