/*
 * Supplies the main pager's two pages and their tab titles, mapping position 0 to the play-way
 * fragment and any other position to the mine fragment.
 */
package com.bralerel.effect.substitute.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerel.effect.substitute.page.QiMiaoTeXiaoMineFragment
import com.bralerel.effect.substitute.page.QiMiaoTeXiaoPlayWayFragment

class QiMiaoTeXiaoFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> QiMiaoTeXiaoPlayWayFragment()
            else -> QiMiaoTeXiaoMineFragment()
        }
    }

    /**
     * Uses the same position split as createFragment, so changing one without the other makes
     * titles stop matching pages.
     */
    fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> "玩法"
            else -> "我的"
        }
    }

}
