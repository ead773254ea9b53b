package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.litepal.LitePal

/** The Mine page's creations: the videos made from templates and the creations saved on the device. */
class CreationFragment : MineRecordsFragment() {
    override fun loadRecords(): List<String> =
        LitePal.findAll(UploadVideo::class.java).map { it.title ?: it.fileName.orEmpty() } +
            LitePal.findAll(LocalCreation::class.java).map { getString(R.string.mine_local_creation) }

    companion object {
        fun newInstance() = CreationFragment()
    }
}
