/*
 * A GridLayoutManager that adds sticky headers by installing its own StickyHeaderDecoration on the
 * RecyclerView it is attached to and removing it on detach.
 */
package com.belvizo.smarttoilet.base.widget.list.sticky;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager whose StickyHeaderAdapter's header rows stay pinned at the top.
 */
public class StickyHeadersGridLayoutManager<T> extends GridLayoutManager {

    private final StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration();

    public StickyHeadersGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The decoration is added after the super call, once this manager is attached to the
        // RecyclerView.
        stickyHeader.attach(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Removed before the super call, which also sends the adapter's detached callback for any
        // pinned header.
        stickyHeader.detach(view);
        super.onDetachedFromWindow(view, recycler);
    }
}
