package com.quaronia.finevideo.module.making

import com.quaronia.finevideo.module.making.vm.TemplateMakingVM

import unnamed.TrackManager

/*
 * The names the making page uses for the view model's reports.
 */

/** A click on the making page, reported with the template's track info. */
fun TemplateMakingVM.trackClick(event: String) {
    TrackManager.trackInfo?.let { TrackManager.trackEvent(event, it) }
}

/** A making that could not go on: logged with its message. */
fun TemplateMakingVM.reportError(event: String, message: String) = logEvent(event, message)
