/*
 * Keeps the URL for a web screen, adds device parameters to URLs that ask for them, and records a
 * close click when the stored URL belongs to the web service URL from ApiConfig.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import unnamed.ApiConfig
import unnamed.DeviceInfo
import unnamed.TrackManager

/**
 * Description: web ViewModel
 */
class CommonWebVM : ViewModel() {

    /**
     * web链接
     */
    var url: String? = ""


    /**
     * url包含needPhead=true时追加手机参数
     */
    fun appendPhoneParams(sourceUrl: String?): String? {
        if (sourceUrl == null) {
            return null
        }
        // A plain substring check; the parameters are always appended with "&".
        return if (sourceUrl.contains("needPhead=true")) {
            "${sourceUrl}&phoneid=${DeviceInfo.getPhoneId()}&realPrdid=1410154"
        } else {
            sourceUrl
        }
    }

    /**
     * url为客服链接时上报客服弹窗关闭事件
     */
    fun showServiceDialogIfNeeded() {
        // A null url reports nothing.
        val kefuUrl = url ?: return
        if (kefuUrl.contains(ApiConfig.getWebimUrl())) {
            TrackManager.trackClick("客服弹窗", "关闭", null)
        }
    }

}
