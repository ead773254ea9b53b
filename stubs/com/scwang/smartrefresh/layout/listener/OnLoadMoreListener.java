/*
 * Stand-in for SmartRefreshLayout 1.x (not served): its load-more listener, the served 2.x kernel's
 * listener under the 1.x name, so SmartRefreshLayout.setOnLoadMoreListener takes it.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
}
