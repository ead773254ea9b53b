package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import org.litepal.LitePal

/** The Mine page's drafts: the template makes saved before they were finished. */
class DraftFragment : MineRecordsFragment() {
    override fun loadRecords(): List<String> =
        LitePal.findAll(DraftTemplate::class.java).mapIndexed { i, _ -> getString(R.string.mine_draft, i + 1) }

    companion object {
        fun newInstance() = DraftFragment()
    }
}
