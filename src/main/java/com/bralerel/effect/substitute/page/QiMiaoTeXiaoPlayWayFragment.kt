/*
 * Fragment whose two clickable views, d and b, both open QiMiaoTeXiaoPlayWayPreviewActivity and
 * differ only in the Boolean passed to start. It keeps no state and does nothing when the page is
 * ready.
 */
package com.bralerel.effect.substitute.page

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.bralerel.effect.substitute.databinding.QimiaotexiaoFragmentPlayWayBinding

class QiMiaoTeXiaoPlayWayFragment : BaseSubstituteFragment<QimiaotexiaoFragmentPlayWayBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QimiaotexiaoFragmentPlayWayBinding = QimiaotexiaoFragmentPlayWayBinding.inflate(inflater, container, false)

    override fun onPageReady() = Unit

    override fun bindListeners() {
        // requireContext() throws if the click arrives after the fragment has been detached.
        getBinding().d.setOnClickListener {
            QiMiaoTeXiaoPlayWayPreviewActivity.start(requireContext(), true)
        }
        getBinding().b.setOnClickListener {
            QiMiaoTeXiaoPlayWayPreviewActivity.start(requireContext(), false)
        }
    }
}
