package com.quaronia.finevideo.ui.activity

import unnamed.AdLoader

/*
 * The names the home screen's ad helpers use for its cash-reward and interstitial ads.
 */

/** The cash-reward ad that doubles a reward. */
internal val MainActivity.commonCashAdWorker: AdLoader?
    get() = commonCashAdManager

/** The interstitial shown on the home screen. */
internal val MainActivity.interactiveAdWorker: AdLoader?
    get() = interactiveAdManager

/** Closes the cash ad's loading overlay without completing it. */
internal fun MainActivity.hideCashAdLoading() = dismissCashLoadingDialog(false)

/** Hands the reward that waited behind the current one on. */
internal fun MainActivity.resumePendingTasks() = processDeferredReward()

/** Loads the next cash-reward ad. */
internal fun MainActivity.prepareNextCashAd() = prepareCommonCashAd()
