/*
 * Holds ranked template entries, each with an id, cover URL, name and template type.
 */
package com.quaronia.finevideo.http.bean

/** A ranking of templates. */
class RankListResponse(val list: List<RankListBean> = emptyList()) {
    class RankListBean(val id: String? = null, val coverUrl: String? = null, val name: String? = null, val templateType: Int = 0)
}
