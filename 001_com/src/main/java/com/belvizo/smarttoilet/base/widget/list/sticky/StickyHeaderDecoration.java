/*
 * Pins a copy of the nearest header row by drawing it over the RecyclerView on every frame.
 * onDrawOver searches back from the first visible position for a header, then builds and binds a
 * separate view holder whenever the header position or adapter changes. The holder, its position
 * and its adapter are cached together in three fields. unpin clears all three and, when the
 * adapter implements Callbacks, tells it the pinned view is gone.
 */
package com.belvizo.smarttoilet.base.widget.list.sticky;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the first visible row pinned at the top of the list; the next header pushes
 * it up. Used by the sticky layout managers while their RecyclerView is attached.
 */
class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter<?> headerAdapter;

    void attach(RecyclerView view) {
        // Removing first keeps a repeated attach from registering the decoration twice.
        view.removeItemDecoration(this);
        view.addItemDecoration(this);
    }

    void detach(RecyclerView view) {
        view.removeItemDecoration(this);
        // Clearing the pin on detach sends the detached callback and drops the cached holder.
        unpin();
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With an adapter that is not a StickyHeaderAdapter, or with no children, no header is
        // pinned.
        if (!(adapter instanceof StickyHeaderAdapter) || parent.getChildCount() == 0) {
            unpin();
            return;
        }
        StickyHeaderAdapter stickyAdapter = (StickyHeaderAdapter) adapter;
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        // A child with no adapter position skips this frame's drawing but keeps the cached header.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int position = RecyclerView.NO_POSITION;
        // Starts at the first visible position, capped at the last item, and walks backwards. For
        // example, with headers at 0 and 5 and row 8 first visible, position becomes 5.
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (stickyAdapter.isStickyHeader(p)) {
                position = p;
                break;
            }
        }
        // Nothing to pin, or the header row itself is still fully in place.
        if (position == RecyclerView.NO_POSITION
                || (position == firstPosition && first.getTop() >= parent.getPaddingTop())) {
            unpin();
            return;
        }
        // A new holder is built only when the header position or adapter changes; until then, the
        // pinned view keeps the content it was bound with.
        if (header == null || headerPosition != position || headerAdapter != adapter) {
            unpin();
            // This holder is never attached to the RecyclerView, so it has to be measured and laid
            // out here by hand before it can draw.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            View view = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            // The width is fixed to the list's inner width, and the height is left unspecified so
            // the header takes its natural height.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            header = holder;
            headerPosition = position;
            headerAdapter = adapter;
            if (adapter instanceof StickyHeaderAdapter.Callbacks) {
                ((StickyHeaderAdapter.Callbacks) adapter).onStickyHeaderAttached(view);
            }
        }
        int headerHeight = header.itemView.getHeight();
        float offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition != RecyclerView.NO_POSITION
                    && stickyAdapter.isStickyHeader(childPosition)) {
                // Distance of the next header below the top padding. For example, with a header
                // height of 60 and the next header at 40, the offset is -20, which pushes the
                // pinned header 20px up.
                int top = child.getTop() - parent.getPaddingTop();
                if (top < headerHeight) {
                    offset = top - headerHeight;
                }
                break;
            }
        }
        canvas.save();
        // Drawing happens inside the list's padding, shifted up by the offset when the next header
        // reaches it.
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.itemView.draw(canvas);
        canvas.restore();
    }

    private void unpin() {
        if (header != null && headerAdapter instanceof StickyHeaderAdapter.Callbacks) {
            ((StickyHeaderAdapter.Callbacks) headerAdapter).onStickyHeaderDetached(header.itemView);
        }
        header = null;
        headerPosition = RecyclerView.NO_POSITION;
        headerAdapter = null;
    }
}
