/*
 * Keeps a list of element views in step with its children and tracks at most one selected element.
 * Adding an element selects it. Clicking an element selects it, or reports a click if it is
 * already selected. A tap on the empty area unselects when auto-unselect is on. Each change sets
 * the views' selected state, then calls onSelectionChanged for subclasses, then the listener.
 * Deleting goes through unSelectAll first, so the listener hears the unselect before the view is
 * removed.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * Holds element views laid over a picture. Tapping an element selects it; tapping the empty area
 * unselects it when auto-unselect is on. The listener hears each selection change and each tap on
 * the selected element.
 */
open class ElementContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnSelectListener {
        fun onElementUnselected()
        fun onElementSelected()
        fun onElementClick()
    }

    private val elements = mutableListOf<View>()
    private var needAutoUnSelect = true
    private var selectListener: OnSelectListener? = null

    var selectedElement: View? = null
        private set

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        selectListener = listener
    }

    /**
     * Returns the list itself, so callers see later adds and removals.
     */
    fun getElementList(): List<View> = elements

    fun addElement(element: View) {
        elements.add(element)
        addView(element)
        // A click on the element already selected is reported as a click rather than selecting it
        // again.
        element.setOnClickListener { if (it == selectedElement) selectListener?.onElementClick() else select(it) }
        // A new element becomes the selected one at once, which unselects the previous one.
        select(element)
    }

    fun unSelectAll() {
        // With nothing selected it returns early, so the listener hears no unselect.
        if (selectedElement == null) return
        selectedElement?.isSelected = false
        selectedElement = null
        onSelectionChanged(null)
        selectListener?.onElementUnselected()
    }

    fun deleteSelectedElement() {
        val element = selectedElement ?: return
        // Unselects first, so the listener hears it while the element is still a child.
        unSelectAll()
        elements.remove(element)
        removeView(element)
    }

    fun removeCurrentElement() {
        deleteSelectedElement()
    }

    fun removeAllElements() {
        unSelectAll()
        elements.forEach { removeView(it) }
        elements.clear()
    }

    /** Hears the element now selected, or null when none is. */
    protected open fun onSelectionChanged(element: View?) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Taps on elements go to their click listeners, so only taps on the empty area arrive
        // here. Returning true claims the gesture from its down event, which is what lets the
        // ACTION_UP arrive at all.
        if (event.action == MotionEvent.ACTION_UP && needAutoUnSelect) unSelectAll()
        return true
    }

    private fun select(element: View) {
        // Clears the old element's selected state before marking the new one.
        selectedElement?.isSelected = false
        selectedElement = element
        element.isSelected = true
        onSelectionChanged(element)
        selectListener?.onElementSelected()
    }
}
