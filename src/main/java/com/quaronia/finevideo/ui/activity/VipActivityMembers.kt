package com.quaronia.finevideo.ui.activity

import unnamed.AdLoader

/** The reward-ad loader of the page's trial offer. */
internal val VipActivity.adLoader: AdLoader?
    get() = tryoutAdLoader

/** The "buy now" button's action. */
internal fun VipActivity.onPurchaseClick() = onPurchaseNowClick()
