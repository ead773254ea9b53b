/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served; see BaseViewHolder): the look of
 * the load-more footer, given by its layout and the ids of its loading, failed and end views. */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
