package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.R
import unnamed.UserVipManager

/** The Mine page's collections: how many templates the signed-in user has collected. */
class CollectFragment : MineRecordsFragment() {
    override fun loadRecords(): List<String> {
        val count = UserVipManager.getLoginResponse()?.collectCount ?: 0
        return if (count > 0) listOf(getString(R.string.mine_collect_count, count)) else emptyList()
    }

    companion object {
        fun newInstance() = CollectFragment()
    }
}
