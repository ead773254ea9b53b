package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Tab 请求参数
 */
@Keep
class TemplateTabRequest(
    private val filterStatu: Int = 1
) : BaseRequestData()
