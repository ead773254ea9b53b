/*
 * Holds the home categories; each ClassifyListBean carries an id, a name, a classifyUrl and an Int
 * type.
 */
package com.quaronia.finevideo.http.bean

/** The home page's categories. */
class HomeListInfo(val classifyList: List<ClassifyListBean> = emptyList()) {
    class ClassifyListBean(val id: String? = null, val name: String = "", val classifyUrl: String? = null, val type: Int = 0)
}
