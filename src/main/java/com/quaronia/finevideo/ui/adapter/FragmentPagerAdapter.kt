/*
 * Keeps a pager's pages in two parallel lists, one of fragments and one of titles, that stay the
 * same length because addFragment always appends to both. Each pager callback reads page i from
 * index i. The state pager resumes only the current fragment.
 */
package com.quaronia.finevideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of a ViewPager, one fragment each with an optional title, added in order.
 */
class FragmentPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    /**
     * Pages appear in the order of the calls. notifyDataSetChanged makes the pager read the new
     * count.
     */
    fun addFragment(fragment: Fragment, title: String = "") {
        fragments.add(fragment)
        titles.add(title)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, typed read-only, so it grows as pages are added.
     */
    fun getTitles(): List<String> = titles

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
