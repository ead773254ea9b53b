package com.quaronia.finevideo.ui.widget.dialog

import unnamed.TrackManager

/** A click on a pop-up opened over [fromPage]; that page is the click's source when none is given. */
fun TrackManager.trackClick(page: String?, element: String?, source: String?, title: String?, fromPage: String?) =
    trackClick(page, element, source ?: fromPage, title)
