package com.belvizo.smarttoilet.base.widget.list.sticky;

import android.view.View;

/**
 * Adapter side of the sticky headers: which positions are headers, and (optionally) when the
 * pinned header shows or goes.
 */
public interface StickyHeaderAdapter {

    boolean isStickyHeader(int position);

    interface Callbacks {
        void onStickyHeaderAttached(View stickyHeader);

        void onStickyHeaderDetached(View stickyHeader);
    }
}
