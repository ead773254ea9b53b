package com.quaronia.finevideo.module.newuser

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal

/** The views of the windows now on screen (popups included), newest last. */
fun shownWindows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
    wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isAttachedToWindow }
}

/** The view with [id] in the newest window that has one, or null; popup decor views don't search their children. */
@Suppress("UNCHECKED_CAST")
fun <T : View> findShown(id: Int): T? = shownWindows().asReversed().firstNotNullOfOrNull { find(it, id) } as T?

private fun find(view: View, id: Int): View? {
    if (view.id == id) return view
    if (view !is ViewGroup) return null
    return (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), id) }
}
