package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/**
 * The "more" list of a tab bar: every tab's name in a grid below the bar, the selected one in bold. Tapping a name
 * tells [listener] its position and closes the list.
 */
class TabListDialog(context: Context, private val listener: TabListListener) : BasePopupWindow(context) {

    interface TabListListener {
        fun onTabClick(position: Int)
    }

    private val adapter = NameAdapter()

    init {
        setContentView(createPopupById(R.layout.dialog_tab_list))
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val list = contentView.findViewById<RecyclerView>(R.id.rv_tab_list)
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            listener.onTabClick(position)
            dismiss()
        }
    }

    /** Shows the names below [anchor], with [selected] marked. */
    fun showTabList(anchor: View, names: List<String>, selected: Int) {
        adapter.selected = selected
        adapter.setNewData(ArrayList(names))
        showPopupWindow(anchor)
    }

    private class NameAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_list, ArrayList()) {
        var selected = -1

        override fun convert(helper: BaseViewHolder, item: String) {
            val name = helper.getView<TextView>(R.id.tv_tab_list_name)
            name.text = item
            name.setTypeface(null, if (helper.bindingAdapterPosition == selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
