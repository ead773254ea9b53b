/*
 * Shows a splash ad and closes the screen once the ad is done. initData picks the ad product id
 * from two boolean intent extras. loadSplashAd then builds an AdLoader bound to the layout
 * container and the inner listener, asks it to load and prepare, and starts a 10-second timer. The
 * listener cancels that timer when the ad loads and then shows the ad. A skip, a close, a load
 * failure or a show failure each finish the activity, and so does the timer if it fires first.
 * splashAdManager and timeoutDisposable are shared by the activity and the listener, and onDestroy
 * releases both.
 */
package com.quaronia.finevideo.module.splashad

import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashAdBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdRequest
import unnamed.AdTimeStore
import unnamed.AdLoader
import unnamed.StringDecoder
import unnamed.AdLogger

/**
 * 开屏广告页面
 * 
 * 加载并展示开屏广告，广告关闭、跳过、失败、出错或10秒超时后结束页面。
 * 
 * 主要特点：
 * - 继承BaseVBActivity，支持ViewBinding
 * - 实现CancelAdapt，取消自动适配
 */
@Route(path = "/app/AppSplashAdActivity")
class SplashAdActivity : BaseVBActivity<ActivitySplashAdBinding, ViewModel>(), CancelAdapt {
    
    /**
     * 开屏广告管理器
     * 
     * 负责开屏广告的加载、展示和销毁
     */
    private var splashAdManager: AdLoader? = null
    
    /**
     * 超时控制Disposable
     * 
     * 用于控制广告加载超时，
     * 默认10秒超时
     */
    var timeoutDisposable: Disposable? = null

    /**
     * 广告产品ID
     * 
     * 可通过Intent参数修改
     */
    private var adProductId = AdProductIdConst.defaultSplashProductId()


    /**
     * 开屏广告监听器
     * 
     * 处理开屏广告的各种事件，
     * 包括加载、显示、关闭、错误等
     */
    private val adListener = SplashAdListener()


    /**
     * 初始化数据
     * 
     * 1. 根据Intent参数设置广告产品ID
     * 2. 加载开屏广告
     */
    override fun initData() {

        // When this extra is true, the default product id is replaced by the alternate one; if the
        // extra is false or missing, the default stays.
        intent.getBooleanExtra(StringDecoder.decode("", ""), false).let {
            if (it) {
                adProductId = AdProductIdConst.alternateSplashProductId()
            }
        }

        // This check runs after the first flag, so when both extras are true this assignment wins
        // and the second alternate id is used.
        intent.getBooleanExtra(StringDecoder.decode("", ""), false).let {
            if (it) {
                adProductId = AdProductIdConst.secondAlternateSplashProductId()
            }
        }


        // This runs only after adProductId is settled, because the AdRequest built inside
        // loadSplashAd reads it.
        loadSplashAd()
    }

    /**
     * 初始化沉浸式状态栏
     * 
     * 配置开屏广告页面的状态栏样式：
     * - 设置白色字体状态栏
     * - 启用透明状态栏
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar()
            .init();
    }

    /**
     * 加载开屏广告
     * 
     * 执行开屏广告的加载流程：
     * 1. 创建广告配置
     * 2. 绑定广告容器
     * 3. 创建广告管理器
     * 4. 开始加载和准备广告
     * 5. 启动超时控制
     */
    private fun loadSplashAd() {
        val config = AdConfig()
        config.container = binding.flStartAdContainer

        // 创建开屏广告管理器
        splashAdManager = AdLoader(
            this,
            AdRequest(adProductId),
            config,
            adListener
        )

        // 开始加载广告
        splashAdManager?.load()
        
        // 准备广告
        splashAdManager?.prepareShow()
        
        // 启动超时控制
        startTimeout()
    }

    /**
     * 启动超时控制
     * 
     * 设置10秒超时机制：
     * 1. 取消之前的超时任务
     * 2. 创建新的10秒倒计时
     * 3. 超时后自动结束Activity
     */
    private fun startTimeout() {
        // Disposing any earlier timer first means a repeated call leaves only one countdown
        // pending.
        timeoutDisposable?.dispose()
        
        // 创建10秒超时倒计时
        timeoutDisposable = Observable.timer(10_000, TimeUnit.MILLISECONDS)
            .subscribe {
                // This fires only if no listener callback has disposed the timer first, for
                // example when the ad neither loads nor fails within 10 seconds.
                finish() // 超时后结束Activity
            }
    }
    
    /**
     * 开屏广告监听器内部类
     * 
     * 处理开屏广告的各种事件，
     * 实现AdCallbackListener接口
     */
    private inner class SplashAdListener : AdCallbackListener {
        
        /**
         * 广告加载成功
         * 
         * 取消超时并展示广告
         */
        override fun onAdLoaded() {
            // Cancelling here stops the countdown from closing the page while the loaded ad is on
            // screen. After this, only skip, close or a failure callback ends the page.
            timeoutDisposable?.dispose() // 取消超时
            splashAdManager?.show(this@SplashAdActivity)
        }
        
        /**
         * 广告显示
         */
        override fun onAdShowed() {
            // 记录广告显示时间
            AdTimeStore.setAdShowTime(System.currentTimeMillis())
        }
        
        /**
         * 广告被跳过
         */
        override fun onSkippedVideo() {
            finish() // 结束Activity
        }
        
        /**
         * 广告加载失败
         * 
         * @param errorMsg 错误信息
         */
        override fun onAdFailed(errorMsg: String?) {
            // A load failure ends the page with no retry. The pending timer is then cleared in
            // onDestroy.
            finish() // 结束Activity
        }
        
        /**
         * 广告关闭
         */
        override fun onAdClosed() {
            // Only a normal close records the closed flag. The skip and failure paths finish
            // without setting it.
            AdTimeStore.setAdClosed(true) // 设置广告关闭状态
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))


            finish() // 结束Activity
        }
        
        /**
         * 广告错误
         */
        override fun onAdShowFailed(error: AdError?) {
            // A show failure is handled like a load failure: the page simply ends.
            finish() // 结束Activity
        }
    }
    
    /**
     * 初始化事件监听
     * 
     * 空实现
     */
    override fun initEvent() {
    }

    /**
     * 初始化View监听器
     * 
     * 空实现
     */
    override fun initListeners() {
    }

    /**
     * Activity销毁时的资源清理
     * 
     * 1. 调用父类销毁方法
     * 2. 销毁开屏广告管理器
     * 3. 取消超时任务
     */
    override fun onDestroy() {
        super.onDestroy()
        // The loader is released after the base teardown. If no loader was ever created, the safe
        // call does nothing.
        splashAdManager?.destroy() // 销毁广告管理器
        // This stops a still-pending timer from calling finish on an activity that is already
        // destroyed.
        timeoutDisposable?.dispose() // 取消超时任务
    }
    
    /**
     * 静态常量
     * 
     * 包含日志标签
     */
    companion object {
        private val LOG_TAG: String = StringDecoder.decode("", "")
    }
}
