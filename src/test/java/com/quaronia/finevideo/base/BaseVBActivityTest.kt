/*
 * Checks the set-up order of BaseVBActivity with pages that record every hook, and checks that
 * initListener and initData share one view model, so a value written in one is read in the other.
 * It also checks that back goes through handleBack, that a page finished before onCreate runs none
 * of the hooks, and that a page declaring the plain ViewModel type gets
 * ViewBindingUtil.EmptyViewModel.
 */
package com.quaronia.finevideo.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.databinding.DialogDraftTipLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseVBActivityTest {

    class PageVM : ViewModel() {
        var fromListeners: String? = null
    }

    /** A page that records its set-up hooks; its listener set-up stores what initData reads. */
    open class HookPage : BaseVBActivity<DialogDraftTipLayoutBinding, PageVM>() {
        val calls = mutableListOf<String>()
        var dataSeen: String? = null
        override fun onBeforeInit() { calls += "onBeforeInit" }
        override fun initStatusBar() { calls += "initStatusBar" }
        override fun initImmersionBar() { calls += "initImmersionBar" }
        override fun initToolbar() { calls += "initToolbar" }
        override fun initView() { calls += "initView" }
        override fun afterInitView() { calls += "afterInitView" }
        /**
         * Writes into the view model so that initData can show it ran afterwards and saw the same
         * instance.
         */
        override fun initListener() { calls += "initListener"; viewModel.fromListeners = "intent read" }
        override fun initListeners() { calls += "initListeners" }
        override fun initEvent() { calls += "initEvent" }
        override fun observeViewModel() { calls += "observeViewModel" }
        override fun initData() { calls += "initData"; dataSeen = viewModel.fromListeners }
        override fun onCreateShowAnimation() { calls += "onCreateShowAnimation" }
        override fun trackPageView() { calls += "trackPageView" }
        override fun handleBack() { calls += "handleBack"; super.handleBack() }
    }

    class FinishingPage : HookPage() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // finish() comes before super.onCreate, so the page is already finishing when the base
            // class starts its set-up.
            finish()
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Declares the abstract ViewModel type, which cannot be created directly.
     */
    class PlainModelPage : BaseVBActivity<DialogDraftTipLayoutBinding, ViewModel>()

    @Test
    fun pageSetUpRunsEveryHookInOrderWithListenersBeforeData() {
        val page = Robolectric.buildActivity(HookPage::class.java).setup().get()

        assertEquals(
            listOf(
                "onBeforeInit", "initStatusBar", "initImmersionBar", "initToolbar", "initView", "afterInitView",
                "initListener", "initListeners", "initEvent", "observeViewModel", "initData",
                "onCreateShowAnimation", "trackPageView"
            ),
            page.calls
        )
        assertEquals("intent read", page.dataSeen)
        /**
         * A parent on binding.root shows it was set as the content view, and tvTitle shows the
         * layout was bound.
         */
        assertTrue(page.binding.root.parent != null && page.binding.tvTitle != null)
    }

    @Test
    fun backKeyGoesThroughThePagesBackHandlerAndClosesThePage() {
        val page = Robolectric.buildActivity(HookPage::class.java).setup().get()

        page.onBackPressed()

        assertEquals("handleBack", page.calls.last())
        assertTrue(page.isFinishing)
    }

    @Test
    fun pageThatFinishedBeforeCreateIsNotSetUp() {
        // Only create() is driven, which is enough to show that no hook ran.
        val page = Robolectric.buildActivity(FinishingPage::class.java).create().get()

        assertTrue(page.calls.isEmpty())
    }

    @Test
    fun pageNamingTheAbstractViewModelGetsAnEmptyOne() {
        val page = Robolectric.buildActivity(PlainModelPage::class.java).setup().get()

        assertTrue(page.viewModel is ViewBindingUtil.EmptyViewModel)
    }
}
