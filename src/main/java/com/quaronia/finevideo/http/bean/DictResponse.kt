package com.quaronia.finevideo.http.bean

import java.io.Serializable

/** A dictionary of the server: code and text of each entry. */
class DictResponse(val dictList: List<DictListBean>? = null) {
    class DictListBean(val code: String? = null, val value: String = "") : Serializable
}
