    @Test
    fun effectsTabShowsItsSubTabsBannersAndABannerOpensWhatItNames() {
        // the lite build shows only the video sub-tab: the other sub-tabs' names are painted with hidden colours
        AppContext.instance.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("lite_version", true).commit()
        val fragment = TabsHost.show(SpecialEffectContainerFragment.newInstance())
        val topics = fragment.binding.rvSpecialEffectsTopic
        TabsHost.settlePastHiddenColours { (topics.adapter?.itemCount ?: 0) == 3 }
        assertEquals(View.VISIBLE, topics.visibility)
        TabsHost.layOut(topics)
        val activity = shadowOf(fragment.requireActivity())

        topics.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(VideoCategoryActivity::class.java.name, activity.nextStartedActivity.component!!.className)
        topics.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val face = activity.nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, face.component!!.className)

        val routes = EventBus.getDefault().observe(EventMessage::class.java).test()
        topics.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MainEvent(2, -1, "101"), routes.values().single { it.code == 10034 }.data)
    }
