/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served; see BaseViewHolder): an item that
 * names its kind. */
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
