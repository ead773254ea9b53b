/*
 * Shows the home info's face icons as a plain list with an empty-state text, and turns a tap into
 * a bus event instead of opening anything itself. The list's data comes only from the view model's
 * homeInfo live data, and the fragment keeps no other state.
 */
package com.quaronia.finevideo.module.main.play_ways

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import me.yokeyword.fragmentation.SupportFragment
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MainEvent

/**
 * The play-ways tab of the home screen: the play ways (face icons) of the server's home info. Tapping one opens it
 * in the effects tab's play-way page (tab type 2, its play-way sub-tab 3), as the home screen's other routes do.
 */
class PlayWaysFragment : SupportFragment() {

    /**
     * Starts with an empty list, and each row shows only the icon's name.
     */
    private val adapter = object : BaseQuickAdapter<FaceIcon, BaseViewHolder>(R.layout.item_main_list_shell, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: FaceIcon) {
            helper.setText(R.id.tv_list_item, item.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_list_shell, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        val empty = view.findViewById<TextView>(R.id.tv_list_empty)
        empty.setText(R.string.play_ways_empty_shell)
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(list)
        // getItem may return null for a stale position, and openPlayWay ignores null.
        adapter.setOnItemClickListener { _, _, position -> openPlayWay(adapter.getItem(position)) }
        val vm = ViewModelProvider(this)[PlayWaysVM::class.java]
        // Observed with the view's lifecycle so that updates stop when the view is destroyed; a
        // null info shows the empty text.
        vm.homeInfo.observe(viewLifecycleOwner) { info ->
            val icons = info?.faceIconList.orEmpty()
            adapter.setNewData(icons)
            empty.visibility = if (icons.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun openPlayWay(icon: FaceIcon?) {
        icon ?: return
        // The receiver of this event does the tab switch, and the icon's id picks the play way.
        EventBus.getDefault().dispatch(EventMessage(10034, MainEvent(2, 3, icon.id)))
    }

    companion object {
        @JvmStatic
        fun create() = PlayWaysFragment()
    }
}
