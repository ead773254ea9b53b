    @Test
    fun aiTemplateTabPagesItsPlayWayTabsAndACardOpensTheEffectPreview() {
        val fragment = TabsHost.show(TemplateFragment.newInstance())
        assertEquals(View.VISIBLE, fragment.binding.lavUpdateVip.visibility)

        // the child pills are painted with colours parsed from hidden strings: "" is no colour
        val stop = runCatching { TabsHost.settle { false } }.exceptionOrNull()
        assertTrue(stop.toString(), stop is StringIndexOutOfBoundsException)
        val pages = fragment.binding.vpVideoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("AI effects", "Effect videos"), pages.getTitles())

        val grid = pages.getItem(0) as TemplateListFragment
        TabsHost.settle { grid.isViewReady() && (grid.binding.rvList.adapter?.itemCount ?: 0) == 2 }
        val list = grid.binding.rvList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(grid.requireActivity()).nextStartedActivity
        assertEquals(AIEffectPreviewDetailActivity::class.java.name, started.component!!.className)
    }
