/*
 * A StaggeredGridLayoutManager that draws sticky headers through its own StickyHeaderDecoration
 * while attached to a RecyclerView.
 */
package com.belvizo.smarttoilet.base.widget.list.sticky;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager whose StickyHeaderAdapter's header rows stay pinned at the top.
 */
public class StickyHeadersStaggeredGridLayoutManager<T> extends StaggeredGridLayoutManager {

    private final StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration();

    public StickyHeadersStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The decoration is installed on the RecyclerView this manager is attached to.
        stickyHeader.attach(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Detaching the decoration first drops the pinned header and notifies an adapter that
        // implements Callbacks.
        stickyHeader.detach(view);
        super.onDetachedFromWindow(view, recycler);
    }
}
