package com.quaronia.finevideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The pages of a ViewPager: fragments added in order, each with the title its tab shows. Only the current page is
 * resumed, so a page knows when the user sees it.
 */
class FragmentPagerAdapter(fragmentManager: FragmentManager) :
    androidx.fragment.app.FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val pageTitles = ArrayList<String>()

    /** The titles of the pages, in page order. */
    val titles: List<String> get() = pageTitles

    fun addFragment(fragment: Fragment, title: String = "") {
        fragments.add(fragment)
        pageTitles.add(title)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = pageTitles[position]
}
