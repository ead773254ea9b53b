package com.quaronia.finevideo.ui.activity

import org.json.JSONArray
import org.json.JSONObject

/** Whether this text is a JSON object or array. */
fun String?.isValidJson(): Boolean {
    val text = this?.trim()
    if (text.isNullOrEmpty()) return false
    return try {
        if (text.startsWith("[")) JSONArray(text) else JSONObject(text)
        true
    } catch (_: Exception) {
        false
    }
}
