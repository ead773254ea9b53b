/*
 * Fragment that inflates its own binding and keeps no state of its own. Once listeners are bound,
 * it routes six clicks outward: three go through MineRouter, one through EnvConfig and two through
 * ActivityResultHelper.
 */
package com.bralerel.effect.substitute.page

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.bralerel.effect.substitute.databinding.QimiaotexiaoFragmentMineBinding
import unnamed.ActivityResultHelper
import unnamed.EnvConfig
import unnamed.MineRouter

class QiMiaoTeXiaoMineFragment : BaseSubstituteFragment<QimiaotexiaoFragmentMineBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QimiaotexiaoFragmentMineBinding = QimiaotexiaoFragmentMineBinding.inflate(inflater, container, false)

    override fun onPageReady() = Unit

    override fun bindListeners() {
        getBinding().n.setOnClickListener {
            // Because of the ?. call, these three clicks do nothing when getInstance() returns
            // null.
            MineRouter.getInstance()?.openProfile()
        }
        getBinding().i.setOnClickListener {
            MineRouter.getInstance()?.openHistory()
        }
        getBinding().j.setOnClickListener {
            MineRouter.getInstance()?.openSettings()
        }

        // requireActivity() throws if the fragment is no longer attached when the click arrives.
        getBinding().k.setOnClickListener {
            EnvConfig.openWebPage(requireActivity())
        }
        getBinding().m.setOnClickListener {
            ActivityResultHelper.openAlbum(requireActivity())
        }
        getBinding().l.setOnClickListener {
            ActivityResultHelper.openCamera(requireActivity())
        }
    }
}
