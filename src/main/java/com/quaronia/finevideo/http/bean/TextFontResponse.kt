package com.quaronia.finevideo.http.bean

/** The fonts the text tools offer. */
class TextFontResponse(val fontInfoList: List<FontInfo> = emptyList()) {
    class FontInfo(val id: String? = null, val name: String? = null, val fontUrl: String? = null)
}
