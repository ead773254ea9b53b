/*
 * Checks the visibility callbacks that the view-binding base fragment sends while a tab host loads
 * two fragments and switches which one is shown. Each fragment appends a tag per callback, so the
 * test can compare the exact order after loading and after two show/hide switches.
 */
package com.quaronia.finevideo.base

import android.os.Bundle
import com.quaronia.finevideo.module.main.TabsHost
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogDraftTipLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseVBFragmentTest {

    class TabVM : ViewModel()

    /**
     * Records each lifecycle hook as a short tag in calls, in the order the base class invokes
     * them.
     */
    class TabFragment : BaseVBFragment<DialogDraftTipLayoutBinding, TabVM>() {
        val calls = mutableListOf<String>()
        override fun initView(savedInstanceState: Bundle?) { calls += "initView" }
        override fun onFirstUserVisible(savedInstanceState: Bundle?) { calls += "first" }
        override fun onUserVisible() { calls += "again" }
        override fun onFragmentResume() { calls += "resume" }
        override fun onFragmentPause() { calls += "pause" }
    }

    @Test
    fun switchingTabsTellsEachFragmentWhenUsersSeeItFirstAndAgain() {
        val host = Robolectric.buildActivity(TabsHost::class.java).setup().get()
        val home = TabFragment()
        val mine = TabFragment()

        // Index 0 makes home the shown fragment. It gets initView, its first-visible hook and
        // resume, while mine is only set up with initView.
        host.loadMultipleRootFragment(R.id.base_fl_content, 0, home, mine)
        assertEquals(listOf("initView", "first", "resume"), home.calls)
        assertEquals(listOf("initView"), mine.calls)

        // Showing mine and hiding home pauses home and gives mine its first-visible hook and
        // resume.
        host.showHideFragment(mine, home)
        host.showHideFragment(home, mine)

        // Switching back gives home the "again" hook rather than "first", because it was seen
        // before. Mine ends with a pause after its single visible spell.
        assertEquals(listOf("initView", "first", "resume", "pause", "again", "resume"), home.calls)
        assertEquals(listOf("initView", "first", "resume", "pause"), mine.calls)
    }
}
