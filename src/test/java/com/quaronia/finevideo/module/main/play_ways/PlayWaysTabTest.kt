/*
 * Checks the play-ways tab. The fragment lists the served play ways in a RecyclerView, and a tap
 * posts a routing event on the EventBus. PlayWaysVM is only constructed before settling, so it
 * starts loading its home info without a separate call.
 */
package com.quaronia.finevideo.module.main.play_ways

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MainEvent

@RunWith(RobolectricTestRunner::class)
class PlayWaysTabTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun playWaysTabListsTheServedPlayWaysAndATapRoutesToTheEffectsTabsPlayWay() {
        val fragment = TabsHost.show(PlayWaysFragment.create())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Waits for exactly the three served rows, then lays them out so each has a view holder.
        TabsHost.settle { (list.adapter?.itemCount ?: 0) == 3 }
        TabsHost.layOut(list)
        val names = (0 until 3).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_list_item).text.toString()
        }
        assertEquals(listOf("AI effects", "Effect videos", "Image matting"), names)

        // The subscription must exist before the click; single() then fails if the tap posts no
        // event or more than one.
        val routes = EventBus.getDefault().observe(EventMessage::class.java).test()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second card, "Effect videos", routes to tab type 2, the effects tab, with category
        // 101.
        assertEquals(MainEvent(2, 3, "101"), routes.values().single().data)
    }

    @Test
    fun playWaysTabGetsItsBannersAndEveryFeatureCard() {
        val vm = PlayWaysVM()
        TabsHost.settle { vm.homeInfo.value != null }
        val home = vm.homeInfo.value!!
        assertEquals(listOf("h1", "h2"), home.bannerList.map { it.id })
        assertEquals(listOf("AI effects", "Effect videos", "Image matting"), home.faceIconList.map { it.name })
        // The second banner's redirectUrl is parsed into a target that names template 2001.
        assertEquals("2001", vm.parseTopBannerRedirect(home.bannerList[1].redirectUrl)!!.templateId)
    }
}
