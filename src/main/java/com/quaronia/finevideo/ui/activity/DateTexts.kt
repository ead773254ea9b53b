package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.utils.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today as the rank pages title it: month and day ("12月16日"). */
fun DateTimeUtils.getCurrentDateText(): String =
    SimpleDateFormat("M月d日", Locale.CHINA).format(Date(getCurrentTime()))
