package com.quaronia.finevideo.module.maintabswitch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.quaronia.finevideo.ui.activity.MainActivity

import unnamed.AdCallbackListener
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdLoader
import unnamed.StringDecoder

/**
 * 主页 Tab 切换间隙插页广告辅助类
 *
 * - 8 秒内不重复展示
 * - Tab 类型 2 不展示
 * - 加载失败最多重试 3 次
 */
class MainTabSwitchHelper(
    val activity: MainActivity,
) {

    companion object {
        // 日志标签, 方便在 Logcat 中快速筛选本类输出
        @JvmField
        val LOG_TAG: String = StringDecoder.decode("", "")

        //Tab 切换广告展示的最小间隔(毫秒), 防止短时间内连续弹出
        const val MIN_AD_INTERVAL_MS = 8000L

        //广告加载失败时的最大重试次数
        const val MAX_RETRY_COUNT = 3
    }

    // 标记是否已经开始监听/加载广告, 防止重复注册
    private var started = false

    // Tab 切换间隙插页广告实例, Activity 销毁时释放
    private var interstitialAd: AdLoader? = null

    // 上一次广告展示的时间戳, 用于节流判断
    private var lastShownTime = 0L

    // Tab 切换间隙插页广告加载失败后已重试的次数
    private var retryCount = 0

    // 记录广告是否已成功加载, 供 Tab 切换时判断是否可展示
    private var adLoaded = false

    /**
     * 注册 Tab 切换广告加载与生命周期监听
     */
    fun register() {
        // 已注册过则直接跳过, 避免重复创建广告实例
        if (started) {
            return
        }
        // Activity 已销毁或正在销毁时不再注册, 避免无效加载
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // 标记已开始, 防止后续重复调用
        started = true
        // 启动时立即加载一次广告
        loadAd()

        // 随 Activity 生命周期自动感知销毁
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // Activity 销毁时释放广告实例
                        interstitialAd?.destroy()
                        interstitialAd = null
                    }
                    else -> Unit
                }
            }
        })
    }

    /**
     * Tab 切换时按规则决定是否展示插页广告
     * @param tabType 当前选中的 Tab 类型
     */
    fun showAdOnTabSwitch(tabType: Int) {
        // 未注册前不展示, 防止在未加载时调用展示方法
        if (!started) {
            return
        }
        // 规则一: Tab 类型 2 不展示任何广告
        if (tabType == 2) {
            AdLogger.warn(LOG_TAG, StringDecoder.decode("", ""))
            return
        }
        // 规则二: 8 秒内不重复展示, 通过时间差判断是否在冷却期内
        if (System.currentTimeMillis() - lastShownTime < MIN_AD_INTERVAL_MS) {
            AdLogger.warn(LOG_TAG, StringDecoder.decode("", ""))
            return
        }

        // 未加载完成时不展示
        if (!adLoaded) {
            AdLogger.warn(LOG_TAG, StringDecoder.decode("", ""))
            return
        }
        interstitialAd?.show(activity)
        // 记录展示时间, 用于下一次节流判断
        lastShownTime = System.currentTimeMillis()
        AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
        // The shown ad is used up: the next one loads once it closes
        adLoaded = false
    }

    //加载Tab 切换间隙插页广告, 支持失败重试
    fun loadAd() {
        // 先销毁旧实例, 避免多个广告实例同时存在导致回调错乱
        interstitialAd?.destroy()
        interstitialAd = AdLoader(activity, AdRequest(StringDecoder.decode("", ""))).apply {
            setAdListener(object : AdCallbackListener {
                override fun onAdLoaded() {
                    // 标记加载成功, 后续 Tab 切换时可直接展示
                    adLoaded = true
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
                override fun onAdClosed() {
                    retryCount = 0
                    loadAd()
                }
                override fun onAdFailed(message: String?) {
                    AdLogger.warn(StringDecoder.decode("", ""), StringDecoder.decode("", "") + message)
                    // 已达到最大重试次数时不再重试, 避免无限请求
                    if (retryCount >= MAX_RETRY_COUNT) {
                        AdLogger.warn(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        return
                    }
                    // 重试次数自增
                    retryCount++
                    // 重试加载广告
                    interstitialAd?.load()
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            })
        }
        // 启动加载流程
        interstitialAd?.load()
    }
}
