package com.quaronia.business.bean

/** The answer of the Baidu image style service: the result image (Base64), or the error code and message. */
class BDImageResponse(val image: String? = null, val error_code: Long? = null, val error_msg: String? = null, val log_id: Long? = null)
