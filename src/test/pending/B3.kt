    @Test
    fun mattingTabPagesItsCategoriesACardOpensTheMattingEditorAndMineOpensMine() {
        val fragment = TabsHost.show(ImageMattingFragment.newInstance())
        val activity = shadowOf(fragment.requireActivity())
        fragment.binding.ivBtnMine.performClick()
        assertEquals(MineActivity::class.java.name, activity.nextStartedActivity.component!!.className)

        // the category pills are painted with colours parsed from hidden strings: "" is no colour
        TabsHost.settlePastHiddenColours { fragment.binding.vpVideoList.adapter != null }
        val pages = fragment.binding.vpVideoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("Matting"), pages.getTitles())
        val grid = pages.getItem(0) as ImageMattingListFragment
        TabsHost.settlePastHiddenColours { grid.isViewReady() && (grid.adapter?.itemCount ?: 0) > 0 }
        TabsHost.layOut(grid.binding.rvList)
        val first = grid.adapter!!.getItem(0)!!
        grid.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val expected = if (first.videoType == 2) ImageMattingGuideActivity::class.java else ImageMattingDetailActivity::class.java
        assertEquals(expected.name, activity.nextStartedActivity.component!!.className)
    }
