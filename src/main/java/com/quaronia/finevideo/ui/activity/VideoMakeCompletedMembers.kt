package com.quaronia.finevideo.ui.activity

import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MainEvent
import unnamed.RouteResolver

/**
 * Where a list's redirect item leads: its redirect is the home tab and the classify to show there, as JSON; null
 * when it names none.
 */
fun RouteResolver.resolve(item: VideoItem): MainEvent? {
    val tab = try {
        Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    if (tab == null || tab.tabId <= 0 || tab.classifyId.isEmpty()) return null
    return MainEvent(tab.tabId, -1, tab.classifyId)
}

/** Opens the home screen at the tab and classify of [route] (see [RouteResolver.resolve]). */
fun BaseActivity.openRoute(route: MainEvent?) {
    if (route == null) return
    AppContext.instance.goTo(MainActivity::class.java)
    EventBus.getDefault().dispatch(EventMessage(10034, route))
}

/** The page's presenter of what the server asks it to show about the user's works. */
fun BaseActivity.getBasePresenter() = WorkPopupPresenter(this)

class WorkPopupPresenter(private val page: BaseActivity) {
    /** Tells the user that the work [userWorkId] is saved, in the pop-up the server chose ([popupType]). */
    fun showWorkPopup(userWorkId: String?, popupType: String?) {
        if (userWorkId.isNullOrEmpty() || popupType.isNullOrEmpty() || page.isFinishing) return
        AlertDialog.Builder(page).setMessage(R.string.video_result_work_saved)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }
}
