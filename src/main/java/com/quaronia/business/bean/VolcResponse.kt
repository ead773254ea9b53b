package com.quaronia.business.bean

/** The answer of a Volcengine visual service: the result image or video, Base64 encoded. */
class VolcResponse(val image: String? = null, val video: String = "")
