package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.ui.adapter.BottomIconAdapter

/**
 * Marks the bottom tab now selected as visited in the home screen's view model, so that a switch to it may show
 * the tab-switch interstitial (the first visit of each tab type is announced once through tabClickLiveData).
 */
fun MainActivity.setCurrentTabFragment() {
    val adapter = binding.rvTabList.adapter as? BottomIconAdapter ?: return
    val item = adapter.getItem(adapter.selectedPosition) ?: return
    viewModel.markTabClicked(item.tabType)
}
