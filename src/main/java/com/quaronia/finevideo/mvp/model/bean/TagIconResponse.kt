/*
 * Holds the home tab list; an absent list is empty, and each tab's fields start at zero or empty.
 */
package com.quaronia.finevideo.mvp.model.bean

/** The home page's tabs. */
class TagIconResponse(val list: List<TabItemBean> = emptyList()) {
    class TabItemBean {
        var tabType = 0
        var sort = 0
        var isHidden = 0
        var tabName = ""
        var beforeTabIcon = ""
        var afterTabIcon = ""
        var composeName = ""
    }
}
