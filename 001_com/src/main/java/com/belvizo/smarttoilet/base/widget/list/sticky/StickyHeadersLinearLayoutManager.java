/*
 * A LinearLayoutManager that gives its RecyclerView sticky headers through a private
 * StickyHeaderDecoration, added when the manager is attached and removed when it is detached.
 */
package com.belvizo.smarttoilet.base.widget.list.sticky;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose StickyHeaderAdapter's header rows stay pinned at the top.
 */
public class StickyHeadersLinearLayoutManager<T> extends LinearLayoutManager {

    private final StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration();

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    public StickyHeadersLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Each attach adds the decoration to the new RecyclerView, after the super call.
        stickyHeader.attach(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Removing the decoration also releases any pinned header and sends the adapter's detached
        // callback before the super call runs.
        stickyHeader.detach(view);
        super.onDetachedFromWindow(view, recycler);
    }
}
