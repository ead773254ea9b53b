package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import unnamed.EventTracker2

/**
 * A tap on an operation ad: it is tracked, and a web address it redirects to is opened.
 */
fun BaseActivity.reportAdClick(ad: AdInfo?) {
    if (ad == null) return
    EventTracker2.trackTripleValues(getSensorTitle().orEmpty(), ad.adName.orEmpty(), ad.id.orEmpty())
    val url = ad.redirectUrl
    if (!url.isNullOrEmpty() && (url.startsWith("http://") || url.startsWith("https://"))) {
        CommonWebActivity.start(this, url, ad.adName)
    }
}

/** The page as a Context, under the name the pages use. */
val BaseActivity.context: android.content.Context get() = this
