package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import unnamed.StringUtils2

/**
 * The home screen's bottom tab bar: one item per tab from the server (its name, and its icon before and after
 * being selected). A tap selects the tab and hands the click on to the page bound with [bindActivity], which
 * switches the tab's page; [lastSelectedPosition] is the tab that was selected before.
 */
class BottomIconAdapter(list: List<TagIconResponse.TabItemBean>) :
    BaseQuickAdapter<TagIconResponse.TabItemBean, BaseViewHolder>(R.layout.item_bottom_icon, list) {

    /** The tab now selected (the first one at start). */
    var selectedPosition = 0
        private set

    /** The tab selected before the last switch. */
    var lastSelectedPosition = 0
        private set

    private var listener: OnItemChildClickListener? = null

    /** Tab taps are handed on to [listener] (the home page) after the selection changed. */
    fun bindActivity(listener: OnItemChildClickListener) {
        this.listener = listener
        setOnItemChildClickListener { adapter, view, position -> select(position, adapter, view) }
    }

    /** Switches to the tab of [tabType], as a tap on it would. */
    fun selectTab(tabType: Int) {
        val position = data.indexOfFirst { it.tabType == tabType }
        if (position < 0) return
        select(position, this, recyclerView?.findViewHolderForAdapterPosition(position)?.itemView)
    }

    /** Draws the tabs again (their icons may have changed). */
    fun refresh() {
        notifyDataSetChanged()
    }

    private fun select(position: Int, adapter: BaseQuickAdapter<*, *>, view: android.view.View?) {
        if (position < 0 || position >= itemCount) return
        lastSelectedPosition = selectedPosition
        selectedPosition = position
        notifyDataSetChanged()
        listener?.onItemChildClick(adapter, view, position)
    }

    override fun convert(helper: BaseViewHolder, item: TagIconResponse.TabItemBean) {
        val selected = helper.adapterPosition == selectedPosition
        helper.setText(R.id.tv_tab_name, item.tabName)
        helper.setTextColor(
            R.id.tv_tab_name, ContextCompat.getColor(
                helper.itemView.context,
                if (selected) R.color.main_tab_selected_shell else R.color.main_tab_normal_shell
            )
        )
        helper.addOnClickListener(R.id.ll_bottom_tab)
        val icon = helper.getView<ImageView>(R.id.iv_tab_icon)
        val url = if (selected) item.afterTabIcon else item.beforeTabIcon
        val fallback = if (selected) R.drawable.ic_tab_selected_shell else R.drawable.ic_tab_normal_shell
        if (StringUtils2.isNotEmpty(url)) {
            Glide.with(icon).load(url).placeholder(fallback).error(fallback).into(icon)
        } else {
            icon.setImageResource(fallback)
        }
    }
}
