/*
 * Shows a web page whose title and start URL come from intent extras written by start(). initView
 * registers a JsBridge and the two clients, then loads the URL after the view model appends phone
 * parameters. The result is kept in viewModel.url. WebClient then routes each link: links
 * containing one marker go to an intent, same-host links with an accepted prefix load in place,
 * and the rest go to outside apps. Back walks the WebView history before leaving, and finish also
 * asks the view model about a service dialog and hides the keyboard.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCommonWebBinding
import com.quaronia.finevideo.vm.CommonWebVM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import unnamed.ActivityHelper
import unnamed.AdLogger
import unnamed.JsBridge
import unnamed.StringDecoder

class CommonWebActivity : BaseVBActivity<ActivityCommonWebBinding, CommonWebVM>() {
    /**
     * The bridge is created only once, so if initView runs again the same object is registered
     * with the WebView.
     */
    var jsBridge: JsBridge? = null
    val chromeClient = ChromeClient()
    val webClient = WebClient()

    /**
     * 可以返回上一个H5页面时goBack，否则交给父类处理
     */
    override fun handleBack() {
        if (binding.wbH5.canGoBack()) {
            binding.wbH5.goBack()
        } else {
            super.handleBack()
        }
    }

    override fun initView() {
        ActivityHelper(this)
        val title: String? = intent.getStringExtra(StringDecoder.decode("", ""))
        val url: String? =
            intent.getStringExtra(StringDecoder.decode("", ""))
        // The extra title is shown first, and ChromeClient replaces it whenever the page reports
        // its own title.
        binding.tvTitle.text = title
        if (jsBridge == null) {
            jsBridge = JsBridge(this, binding.wbH5)
        }
        binding.wbH5.apply {
            addJavascriptInterface(jsBridge!!, StringDecoder.decode("", ""))
            webChromeClient = chromeClient
            webViewClient = webClient
            // shouldOverrideUrlLoading compares each link's host against viewModel.url, so it must
            // be set here before any navigation happens.
            viewModel.url = viewModel.appendPhoneParams(url)
            val url = viewModel.url!!
            loadUrl(url)
            JSHookAop.loadUrl(this,url)
        }
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener {
            handleBack()
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish(), so the dialog check and keyboard hiding happen while the
        // activity is already finishing.
        viewModel.showServiceDialogIfNeeded()
        hideKeyboard()
    }

    /**
     * 隐藏手机软键盘
     */
    fun hideKeyboard() {
        //如果软键盘已经弹出，则隐藏
        val imm: InputMethodManager =
            getSystemService(StringDecoder.decode("", "")) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding.root.windowToken,
            InputMethodManager.RESULT_UNCHANGED_SHOWN
        )
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onReceivedTitle(
            view: WebView?,
            title: String?
        ) {
            super.onReceivedTitle(view, title)
            binding.tvTitle.text = title
        }
    }

    inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            //判断是否可以返回上一级H5页面，以确定是否显示关闭按钮
            binding.ivClose.visibility = if (view?.canGoBack() == true) View.VISIBLE else View.GONE
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: String
        ): Boolean {
            // Returning false lets the WebView handle an empty request itself.
            if (TextUtils.isEmpty(request)) return false
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + request)
            if (request.contains(StringDecoder.decode("", ""))) {
                val uri = Uri.parse(request)
                val toUri = Intent(StringDecoder.decode("", ""), uri)
                toUri.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // If no app can take the intent, the exception is dropped and the current page
                // stays as it is.
                try {
                    startActivity(toUri)
                } catch (e: ActivityNotFoundException) {
                }
            } else if ((request.startsWith(StringDecoder.decode("", ""))
                || request.startsWith(StringDecoder.decode("", "")))
                && Uri.parse(request).host == Uri.parse(viewModel.url).host
            ) {
                view.loadUrl(request)
                JSHookAop.loadUrl(view,request)
            } else {
                //其他链接交给外部应用打开
                val toUrl =
                    Intent(StringDecoder.decode("", ""), Uri.parse(request))
                toUrl.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    startActivity(toUrl)
                } catch (e: ActivityNotFoundException) {
                }
                // For outside links that contain this marker, the WebView also steps back one
                // page.
                if (request.contains(StringDecoder.decode("", ""))) {
                    binding.wbH5.goBack()
                }
            }
            // Every non-empty request ends here, so the WebView never loads it on its own;
            // in-place loads go through view.loadUrl above.
            return true
        }
    }

    companion object {
        val TAG: String = StringDecoder.decode("", "")

        /**
         * @param title 标题，非必填
         */
        fun start(
            activity: Activity,
            url: String,
            title: String? = null
        ) {
            // Title may be null; initView then shows no text until ChromeClient reports the page
            // title.
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), url)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.setClass(activity, CommonWebActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
