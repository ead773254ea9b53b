/*
 * Lets the user bind or rebind a phone number by requesting an SMS code and submitting it with the
 * phone through LoginVM. initData reads the rebind flag from the intent and picks the title,
 * button text and tracking sources. initListeners attaches one shared text watcher to both inputs,
 * the click handlers, and observers on the view model's LiveData. Requesting a code starts a
 * 60-second timer that writes the time left into the get-code button until onFinish restores it. A
 * bind or login result sets RESULT_OK and closes the screen, while errors only dismiss loading and
 * show a toast.
 */
package com.quaronia.finevideo.ui.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBindPhoneBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import unnamed.EventTracker2
import unnamed.KeyboardHelper
import unnamed.NetworkUtils
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager

class BindPhoneActivity : BaseVBActivity<ActivityBindPhoneBinding, LoginVM>(), View.OnClickListener {

    /**
     * Counts down one minute and ticks every second. It is started only from the get-code click,
     * and it is cancelled in onDestroy.
     */
    private val codeTimer = object : CountDownTimer(60000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // A tick can still arrive while the activity is finishing; skipping it avoids
                // writing into views of a closing screen.
                if (isFinishing) return
                // The label is the remaining time formatted by DateTimeUtils, followed by a
                // decoded suffix.
                val currentLeft = "${DateTimeUtils.formatCountDown(millisUntilFinished)}${StringDecoder.decode("", "")}"
                binding.tvLoginGetCode.text = currentLeft
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }

        override fun onFinish() {
            // Hands the button back to setCountingDown, which re-enables it and restores its idle
            // label.
            setCountingDown(false)
        }
    }

    /**
     * One instance serves both fields, so an edit in either field re-evaluates both buttons.
     */
    private val phoneTextWatcher = PhoneInputWatcher()

    private inner class PhoneInputWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Lengths are read from the views rather than from s, so the check is the same
            // whichever field fired.
            val inputPhone = binding.etLoginPhone.text.length
            val codeLength = binding.etLoginPhoneCode.text.length
            // Bind is enabled only with exactly 11 phone characters and 6 code characters; 11 and
            // 5 keeps it disabled. The phone's format is checked later, on click.
            binding.btnBind.isEnabled = inputPhone == 11 && codeLength == 6
            val codeBtnText = binding.tvLoginGetCode.text
            // While the get-code label contains the decoded text, its enabled state is left alone.
            // Otherwise it is enabled exactly when the phone has 11 characters.
            if (!codeBtnText.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = inputPhone == 11
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun initData() {
        // A missing intent or extra both fall back to false, which selects first-time bind mode.
        viewModel.setRebind(intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false)
        // The same flag later decides whether the bind click calls rebindPhone or bindPhone.
        if (viewModel.isRebind()) {
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.btnBind.text = StringDecoder.decode("", "")
            viewModel.setPageSource(StringDecoder.decode("", ""))
            viewModel.setClickSource(StringDecoder.decode("", ""))
        } else {
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.btnBind.text = StringDecoder.decode("", "")
            viewModel.setPageSource(StringDecoder.decode("", ""))
            viewModel.setClickSource(StringDecoder.decode("", ""))
        }
        TrackManager.trackPageShow(viewModel.getPageName())
    }

    override fun initListeners() {
        binding.etLoginPhone.addTextChangedListener(phoneTextWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(phoneTextWatcher)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        binding.btnBind.setOnClickListener(this)
        // A countdown started before the request keeps running whatever reply arrives here.
        viewModel.sendCodeMessage().observe(this) { message ->
            dismissLoading()
            KeyboardHelper.hideSoftInput(this, currentFocus)
            if (StringUtils2.isNotEmpty(message)) {
                ToastHelper.show(message, this)
            }
        }
        // Errors leave the screen open and do not stop or reset a running countdown.
        viewModel.getErrorMessage().observe(this) { errorMessage ->
            dismissLoading()
            if (StringUtils2.isNotEmpty(errorMessage)) {
                ToastHelper.show(errorMessage, this)
            }
        }
        // A successful bind or rebind reports RESULT_OK to the caller and closes.
        viewModel.bindMessage().observe(this) { message ->
            dismissLoading()
            KeyboardHelper.hideSoftInput(this, currentFocus)
            ToastHelper.show(message, this)
            setResult(RESULT_OK)
            finish()
        }
        // The login result's value is not read; its arrival alone closes the screen with
        // RESULT_OK.
        viewModel.getLoginResult().observe(this) {
            dismissLoading()
            KeyboardHelper.hideSoftInput(this, currentFocus)
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.2F)
            .transparentStatusBar().init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralerel.effect.R.id.iv_login_close -> {
                // Finishes without setResult, so the caller receives Activity's default
                // RESULT_CANCELED.
                TrackManager.trackClick(viewModel.getPageName(), StringDecoder.decode("", ""))
                finish()
            }

            R.id.tv_login_get_code -> {
                TrackManager.trackClick(viewModel.getPageName(), StringDecoder.decode("", ""))
                val inputPhone = binding.etLoginPhone.text
                // A full mobile-number check, stricter than the length-only gate in the watcher.
                if (!RegexUtils.isMobileExact(inputPhone)) {
                    ToastHelper.show(R.string.toast_login_input_correct_phone, this)
                    return
                }
                if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                    ToastHelper.show(R.string.toast_network_error, this)
                    return
                }
                // The toast and the countdown come before the request is sent, so a failed send
                // still leaves the button locked until the timer ends.
                ToastHelper.show(R.string.text_login_message_sended, this)
                setCountingDown(true)
                codeTimer.start()
                viewModel.sendCode(binding.etLoginPhone.text.toString())
                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }

            R.id.btn_bind -> {
                TrackManager.trackClick(viewModel.getPageName(), viewModel.getLoginButtonName())
                val phone = binding.etLoginPhone.text.toString()
                val code = binding.etLoginPhoneCode.text.toString()
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastHelper.show(R.string.toast_login_input_correct_phone, this)
                    return
                }
                // Only emptiness is checked here; the 6-character rule comes from the watcher,
                // which enables this button.
                if (StringUtils2.isEmpty(code)) {
                    ToastHelper.show(R.string.toast_login_input_correct_code, this)
                    return
                }
                if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                    ToastHelper.show(R.string.toast_network_error, this)
                    return
                }
                // Every observer in initListeners dismisses this loading indicator.
                showLoading()
                if (viewModel.isRebind()) {
                    viewModel.rebindPhone(phone, code)
                } else {
                    viewModel.bindPhone(phone, code)
                }
                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the views after destruction.
        codeTimer.cancel()
    }

    /**
     * When the countdown ends, the button is re-enabled no matter how many digits are in the phone
     * field, until the watcher next runs.
     */
    fun setCountingDown(countingDown: Boolean) {
        if (countingDown) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }
}
