/*
 * Presents a phone-number and SMS-code login screen and hands its outcome back to the activity
 * that started it for a result. The companion launchers put a boolean flag and a request code into
 * the intent. That flag then picks the screen texts, decides whether back and the mask can close
 * the screen, and sets the page and click source reported to LoginVM. Clicks reach onClick, are
 * checked in a fixed order, and only then call LoginVM.login or sendVerifyCode. LoginVM's LiveData
 * sends success and errors back to onLoginSuccess and showMessage. A 60-second CountDownTimer and
 * a shared TextWatcher both control whether the get-code button is enabled.
 */
package com.quaronia.finevideo.ui.activity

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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityLoginBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import com.umeng.socialize.UMShareAPI
import java.lang.ref.WeakReference
import unnamed.AgreementService
import unnamed.ClickFilter
import unnamed.KeyboardHelper
import unnamed.NetworkUtils
import unnamed.PreferenceStore
import unnamed.ServiceManager
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager

class LoginActivity: BaseVBActivity<ActivityLoginBinding, LoginVM>(), View.OnClickListener {

    companion object Launcher {
        /**
         * Key of the boolean extra that handleBack, initView and onClick read back; an intent
         * without it reads as false.
         */
        @JvmField
        val EXTRA_FROM_LOGIN_CHECK = StringDecoder.decode("", "")

        /**
         * Starts through the host activity, so the result goes to that activity's onActivityResult
         * with request code 1026 and flag false; the transition override then turns off the
         * opening animation.
         */
        fun startFromFragmentNoLogin(fragment: Fragment) {
            val intent = Intent().putExtra(EXTRA_FROM_LOGIN_CHECK, false)
            fragment.activity?.let {
                intent.setClass(it, LoginActivity::class.java)
                it.startActivityForResult(intent, 1026)
            }
            fragment.requireActivity().overridePendingTransition(0, 0)
        }

        /**
         * Same as startFromFragmentNoLogin, but with flag true and request code 1007.
         */
        fun startFromFragment(fragment: Fragment) {
            val intent = Intent().putExtra(EXTRA_FROM_LOGIN_CHECK, true)
            fragment.activity?.let {
                intent.setClass(it, LoginActivity::class.java)
                it.startActivityForResult(intent, 1007)
            }
            fragment.requireActivity().overridePendingTransition(0, 0)
        }

        /**
         * The activity launchers mirror the fragment ones: flag true always goes with 1007 and
         * false with 1026, so callers can tell the two modes apart by request code.
         */
        fun startFromActivity(activity: Activity) {
            val intent = Intent().putExtra(EXTRA_FROM_LOGIN_CHECK, true)
            intent.setClass(activity, LoginActivity::class.java)
            activity.startActivityForResult(intent, 1007)
            activity.overridePendingTransition(0, 0)
        }

        fun startActivityNoLogin(activity: Activity) {
            val intent = Intent().putExtra(EXTRA_FROM_LOGIN_CHECK, false)
            intent.setClass(activity, LoginActivity::class.java)
            activity.startActivityForResult(intent, 1026)
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Back is ignored unless the stored preference flag is set or the screen was opened with flag
     * true.
     */
    override fun handleBack() {
        val fromLoginCheck = intent.getBooleanExtra(EXTRA_FROM_LOGIN_CHECK, false)
        if (PreferenceStore.getBoolean(StringDecoder.decode("", ""), false) || fromLoginCheck) {
            super.handleBack()
        }
    }

    override fun initView() {
        // The flag picks one of two sets of button, title and content texts; only the second set
        // parses its content as HTML.
        val fromLoginCheck = intent.getBooleanExtra(EXTRA_FROM_LOGIN_CHECK, false)
        if (fromLoginCheck) {
            binding.tvConfirm.text = StringDecoder.decode("", "")
            binding.tvTitle.text = StringDecoder.decode("", "") + AppContext.instance.getString(R.string.app_name)
            binding.tvContent.text = StringDecoder.decode("", "")
        } else {
            binding.tvConfirm.text = StringDecoder.decode("", "")
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.tvContent.text = Html.fromHtml(StringDecoder.decode("", ""))
        }
        val isUserAgreement = PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)
        // The close button follows the same kind of condition handleBack uses, so it is hidden
        // exactly when back is also likely blocked.
        binding.ivLoginClose.visibility = if (isUserAgreement || fromLoginCheck) View.VISIBLE else View.GONE
        // With the agreement check disabled, the checkbox loses its drawable and onClick skips the
        // agreement dialog.
        if (viewModel.isAgreementCheckEnabled()) {
            binding.cbLoginBottomTips.setButtonDrawable(R.drawable.ic_agreement_check)
        } else {
            binding.cbLoginBottomTips.setButtonDrawable(null)
        }
        //重置页面视图
        resetLoginViews()
        // The page source comes from the same flag and is set before the agreement text is built
        // and the page-show event is sent.
        viewModel.setPageSource(if (fromLoginCheck) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
        setPrivacyAgreementText()
        TrackManager.trackPageShow(viewModel.getPageName())
    }

    override fun initListeners() {
        binding.mask.setOnClickListener(this)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        // Both fields share one watcher that reads only the phone field's length, so typing in the
        // code field also re-evaluates the button.
        binding.etLoginPhone.addTextChangedListener(phoneTextWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(phoneTextWatcher)
        // Errors go to showMessage, which also hides the loading indicator that onClick shows
        // before login.
        viewModel.getErrorMessage().observe(this, Observer { appException ->
            showMessage(appException)
        })
        viewModel.getLoginResult().observe(this, Observer {
            onLoginSuccess(it)
        })
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.2f).transparentStatusBar().init()
    }

    override fun finish() {
        // The keyboard is hidden before super.finish, while the window token is still attached;
        // the transition override afterwards turns off the closing animation.
        hideKeyboard()
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * A successful login returns RESULT_OK with no data intent, while both close paths add a
     * boolean extra, so callers can tell a real login from a dismissal.
     */
    private fun onLoginSuccess(userInfo: LoginResponse) {
        ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
        dismissLoading()
        setResult(RESULT_OK)
        finish()
    }

    // Android 8.0 透明或浮动窗口下清除屏幕方向设置
    private fun fixOrientationOnOreo(activity: Activity) {
        // Uses reflection to read Activity's private ActivityInfo field and reset its orientation
        // to unspecified; any failure is swallowed, so the declared orientation stays.
        try {
            val activityClass = Activity::class.java
            val mActivityInfoField = activityClass.getDeclaredField(StringDecoder.decode("", ""))
            mActivityInfoField.isAccessible = true
            val activityInfo = mActivityInfoField.get(activity) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(StringDecoder.decode("", "")) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
    //设置协议
    private fun setPrivacyAgreementText() {
        // Builds HTML from decoded pieces and two string resources; its links come out as
        // URLSpans, which are replaced below.
        binding.cbLoginBottomTips.text = Html.fromHtml(StringDecoder.decode("", "") + StringDecoder.decode("", "") + getString(R.string.text_login_phone_protocol) + StringDecoder.decode("", "") + StringDecoder.decode("", "") + StringDecoder.decode("", "") + getString(R.string.text_login_phone_privacy))
        // A highlight colour of 0 is transparent, so tapping a link shows no highlight.
        binding.cbLoginBottomTips.highlightColor = 0
        // Setting a movement method makes the TextView keep its text as Spannable, which the cast
        // below relies on; it also makes the spans clickable. It must come before the text is
        // read.
        binding.cbLoginBottomTips.movementMethod = LinkMovementMethod.getInstance()
        val sourceText = binding.cbLoginBottomTips.text
        val count = sourceText.length
        val text = binding.cbLoginBottomTips.text as Spannable  //获得要修改的文字数据

        val spans = text.getSpans(0, count, URLSpan::class.java)//找到所有URLSpan
        val builder = SpannableStringBuilder(sourceText)
        // clearSpans removes every span, including the URLSpans and any other HTML styling, so
        // only the AgreementSpans added at the old links' offsets remain.
        builder.clearSpans()
        for (span in spans) {
            // Each link's url becomes the key AgreementSpan matches on; the focused view is
            // captured now, not at click time.
            builder.setSpan(
                    AgreementSpan(
                            span.url,
                            this,
                            currentFocus
                    ), text.getSpanStart(span),
                    text.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.cbLoginBottomTips.setText(builder)
    }
    override fun onClick(v: View?) {
        // Fast repeat clicks are dropped before any button is handled.
        if (ClickFilter.isFastClick()) return
        when (v?.id) {
            com.quaronia.base.R.id.tv_confirm -> {
                val fromLoginCheck = intent.getBooleanExtra(EXTRA_FROM_LOGIN_CHECK, false)
                viewModel.setClickSource(if (fromLoginCheck) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
                // Confirm only acts while the phone-code panel is visible; with the one-key panel
                // shown it only records the click source.
                if (binding.clLoginPhone.visibility == View.VISIBLE) {
                    //---------验证码登录---------
                    KeyboardHelper.hideSoftInput(this, currentFocus)
                    TrackManager.trackClick(viewModel.getPageName(), viewModel.getLoginButtonName())
                    val phone = binding.etLoginPhone.text.toString()
                    val code = binding.etLoginPhoneCode.text.toString()
                    // Checks stop at the first failure: phone format, then non-empty code, then
                    // network, then agreement. For example, a valid phone with an empty code shows
                    // only the code toast and never checks the network.
                    when {
                        !RegexUtils.isMobileExact(phone) -> {
                            ToastHelper.show(R.string.toast_login_input_correct_phone, this)
                            return
                        }
                        StringUtils2.isEmpty(code) -> {
                            ToastHelper.show(R.string.toast_login_input_correct_code, this)
                            return
                        }
                        !NetworkUtils.isNetworkAvailable(AppContext.instance) -> {
                            ToastHelper.show(R.string.toast_network_error, this)
                            return
                        }
                        !binding.cbLoginBottomTips.isChecked && viewModel.isAgreementCheckEnabled() -> {
                            // Passing the clicked view lets the dialog's onAgree click confirm
                            // again, which then passes this check.
                            showAgreementDialog(v)
                            TrackManager.trackEvent(StringDecoder.decode("", ""))
                            return
                        }
                        else -> {
                            //登录网络请求
                            showLoading()
                            // The loading indicator is hidden again by onLoginSuccess or
                            // showMessage, whichever LiveData fires.
                            viewModel.login(phone, code)
                        }
                    }
                }
            }
            // Clears both fields, resets the get-code button, shows the phone panel and anchors
            // confirm below it; these are the same steps as resetLoginViews.
            R.id.tv_change_phone -> {
                //验证码登录
                binding.etLoginPhone.setText("")
                binding.etLoginPhoneCode.setText("")
                binding.tvLoginGetCode.isEnabled = true
                binding.tvLoginGetCode.text = StringDecoder.decode("", "")
                binding.clLoginPhone.visibility = View.VISIBLE
                binding.llOnekeyPhoneInfo.visibility = View.GONE
                binding.clDialogContainer.let { view ->
                    ConstraintSet().let { set ->
                        set.clone(view)
                        set.connect(com.quaronia.base.R.id.tv_confirm, ConstraintSet.TOP, R.id.cl_login_phone, ConstraintSet.BOTTOM)
                        set.applyTo(view)
                    }
                }
            }
            R.id.tv_login_get_code -> {
                TrackManager.trackClick(viewModel.getPageName(), StringDecoder.decode("", ""))
                //获取验证码
                when {
                    !RegexUtils.isMobileExact(binding.etLoginPhone.text) -> {
                        ToastHelper.show(R.string.toast_login_input_correct_phone, this)
                        return
                    }
                    !NetworkUtils.isNetworkAvailable(AppContext.instance) -> {
                        ToastHelper.show(R.string.toast_network_error, this)
                        return
                    }
                    else -> {
                        // The "sent" toast and the timer start before sendVerifyCode runs, so the
                        // button stays disabled until the timer's onFinish, whatever the request
                        // returns.
                        ToastHelper.show(R.string.text_login_message_sended, this)
                        setGetCodeState(true)
                        codeTimer.start()
                        viewModel.sendVerifyCode(binding.etLoginPhone.text.toString())
                    }
                }
            }
            com.bralerel.effect.R.id.iv_login_close -> {
                //关闭登录窗口
                setResult(RESULT_OK,Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }
            R.id.mask -> {
                val fromLoginCheck = intent.getBooleanExtra(EXTRA_FROM_LOGIN_CHECK, false)
                // Tapping the mask only closes the screen when it was opened with flag true;
                // otherwise the tap is ignored.
                if (fromLoginCheck) {
                    //关闭登录窗口
                    setResult(RESULT_OK,Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }
        }
    }
    /**
     * 自定义点击span
     *
     */
    class AgreementSpan(private val clickString: String,
                        mContext: Context, private val currentFocus: View?) : ClickableSpan() {
        /**
         * The weak reference stops the span from keeping the activity alive; once the context has
         * been collected, clicks do nothing.
         */
        private var contextRef: WeakReference<Context>? = WeakReference(mContext)

        override fun onClick(widget: View) {
            // The url is compared against two decoded values; any other url does nothing.
            when (clickString) {
                StringDecoder.decode("", "") -> {
                    contextRef?.get()?.let {
                        KeyboardHelper.hideSoftInput(it, currentFocus)
                        ServiceManager.getService(AgreementService::class.java)?.openUserAgreement(it)
                    }
                }
                StringDecoder.decode("", "") -> {
                    contextRef?.get()?.let {
                        KeyboardHelper.hideSoftInput(it, currentFocus)
                        ServiceManager.getService(AgreementService::class.java)?.openPrivacyPolicy(it)
                    }
                }
            }
        }

        /**
         * Turns off the default link underline and sets the link colour from a decoded string.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor(StringDecoder.decode("", ""))
        }
    }
    /**
     * On Android 8.0 exactly, super.onCreate rejects a fixed orientation for translucent or
     * floating windows, so the orientation must be cleared before it runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上透明或浮动窗口时清除屏幕方向设置
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientationOnOreo(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share API instance tied to this activity after the base teardown.
        UMShareAPI.get(this).release()
    }
    // 判断当前窗口主题是否透明或浮动
    private fun isTranslucentOrFloating(): Boolean {
        // Stays false if any reflective step throws, and then the orientation fix is skipped.
        var isTranslucentOrFloating = false
        try {
            // Reads a static int array of style attributes by reflection, resolves it against the
            // current theme, and passes the TypedArray to a static ActivityInfo method found by
            // reflection.
            val styleableRes =
                    Class.forName(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).get(null)
            val ta = obtainStyledAttributes(styleableRes as IntArray)
            val m = ActivityInfo::class.java.getMethod(StringDecoder.decode("", ""), TypedArray::class.java)
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (ignored: Exception) {
        }
        
        return isTranslucentOrFloating
    }
// -------------------------verification code timer-------------------------
    private val codeTimer: CountDownTimer = object : CountDownTimer(60000L, 1000) {
        // The timer runs for 60000 ms and ticks every 1000 ms, about 60 label updates; each tick
        // formats the remaining milliseconds and adds a decoded suffix, and is skipped once the
        // activity is finishing.
        override fun onTick(millisUntilFinished: Long) {
            try {
                if (isFinishing) return
                val text: String = DateTimeUtils.formatCountDown(millisUntilFinished) + StringDecoder.decode("", "")
                binding.tvLoginGetCode.text = text
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // When the countdown ends, the button is enabled again and gets its default label back.
        override fun onFinish() = setGetCodeState(false)
    }
    /**
     * 验证码按钮状态
     */
    private fun setGetCodeState(sending: Boolean) {
        // Sending only disables the button; while it is disabled, codeTimer's ticks set its text.
        if (sending) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }
    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        // A phone field of exactly 11 characters enables the button, and 10 or 12 disables it.
        // While the button's label contains the decoded marker, the watcher leaves the enabled
        // state alone.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val length: Int = binding.etLoginPhone.text.length
            if (!binding.tvLoginGetCode.text.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = length == 11
            }
        }
    }
// ---------- show message or login result---------
/**
 * 错误提示信息
 */
    private fun showMessage(errMsg: String) {
        // Hides the loading indicator before showing the error text, so a failed login does not
        // leave the spinner up.
        dismissLoading()
        ToastHelper.show(errMsg, this)
    }

    /**
     * 一键登录处理
     */
    private fun showOneKeyLogin() {
        // The reverse of resetLoginViews: shows the one-key panel, hides the phone panel and
        // re-anchors confirm below the one-key panel.
        binding.llOnekeyPhoneInfo.visibility = View.VISIBLE
        binding.clLoginPhone.visibility = View.GONE
        binding.clDialogContainer.let { view ->
            ConstraintSet().let { set ->
                set.clone(view)
                set.connect(com.quaronia.base.R.id.tv_confirm, ConstraintSet.TOP, R.id.ll_onekey_phone_info, ConstraintSet.BOTTOM)
                set.applyTo(view)
            }
        }
    }
    /**
     * 重置界面信息
     */
    private fun resetLoginViews() {
        // Puts the screen back to the phone-code layout with empty fields, then attaches confirm's
        // top to the phone panel's bottom through a cloned ConstraintSet.
        binding.etLoginPhone.setText("")
        binding.etLoginPhoneCode.setText("")
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        binding.llOnekeyPhoneInfo.visibility = View.GONE
        binding.clLoginPhone.visibility = View.VISIBLE
        binding.clDialogContainer.let { view ->
            ConstraintSet().let { set ->
                set.clone(view)
                set.connect(com.quaronia.base.R.id.tv_confirm, ConstraintSet.TOP, R.id.cl_login_phone, ConstraintSet.BOTTOM)
                set.applyTo(view)
            }
        }
    }
    /**
     * 显示阅读协议弹窗
     */
    private fun showAgreementDialog(clLoginAction: View?) {
        // The callback checks isFinishing and isDestroyed because the dialog can outlive the
        // activity. Agreeing checks the box, then clicks the given view again, so onClick runs
        // again for that view.
        ReadAgreementDialog(
            this,
            object : ReadAgreementDialog.Callback {
                override fun onAgree() {
                    if (!isFinishing && !isDestroyed) {
                        binding.cbLoginBottomTips.isChecked = true
                        clLoginAction?.performClick()
                    }
                }
            })
            .showDialog()
    }
}
