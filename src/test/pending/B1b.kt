    @Test
    fun photoSubTabPagesThePhotoStudioCategoriesAndACardOpensTheFaceDetail() {
        val fragment = TabsHost.show(PhotoShowFragment.newInstance(SpecialEffectContainerVM(), emptyList()))
        TabsHost.settle { fragment.binding.photoTabLayout.tabCount == 1 }
        val pages = fragment.binding.vpPhotoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("Face swap"), pages.getTitles())

        val photos = pages.getItem(0) as PhotoShowListFragment
        TabsHost.settle { photos.isViewReady() && (photos.binding.rvPhotoShowList.adapter?.itemCount ?: 0) > 0 }
        TabsHost.layOut(photos.binding.rvPhotoShowList)
        photos.binding.rvPhotoShowList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, started.component!!.className)
    }
