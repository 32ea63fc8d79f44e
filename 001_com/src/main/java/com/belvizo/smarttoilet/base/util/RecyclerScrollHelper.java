/*
 * Turns a RecyclerView's scroll events into ScrollCallback calls. Reaching the bottom is reported
 * when scrolling settles. Deltas, reaching the top and direction are reported from each
 * onScrolled. setup stores the view and callback and adds one listener, so calling it twice adds a
 * second listener.
 */
package com.belvizo.smarttoilet.base.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollHelper {

    private ScrollCallback callback;

    /**
     * False until the first scroll-state change, so onScrolled calls that arrive earlier are
     * ignored; once true it is never reset.
     */
    private boolean scrolled = false;

    private RecyclerView recyclerView;

    /**
     * 设置滚动帮助类
     * @param recyclerView RecyclerView
     * @param callback ScrollCallback 滚动回调
     */
    public void setup(RecyclerView recyclerView, ScrollCallback callback){
        this.recyclerView = recyclerView;
        this.callback = callback;
        attachListener();
    }

    private void attachListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolled = true;
                if (callback != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checked only when the state becomes idle; false from canScrollVertically(1)
                    // means no content remains below.
                    if (!recyclerView.canScrollVertically(1)) {
                        callback.onReachBottom();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null && scrolled) {
                    callback.onScrolled(recyclerView, dx, dy);
                    // Fires on every onScrolled while at the top, even when dy is 0.
                    if (!recyclerView.canScrollVertically(-1)) {
                        callback.onReachTop();
                    }
                    // Negative dy means movement toward the top and triggers onScrollUp; positive
                    // dy triggers onScrollDown; dy 0 triggers neither.
                    if (dy < 0) {
                        callback.onScrollUp();
                    }
                    if (dy > 0) {
                        callback.onScrollDown();
                    }
                }
            }
        });
    }



    public interface ScrollCallback {

        void onReachTop();

        void onReachBottom();

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollUp();

        void onScrollDown();
    }

    /**
     * No-op callback; subclass it and override only the events you need.
     */
    public static class EmptyScrollCallback implements ScrollCallback {

        @Override
        public void onScrollDown() {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollUp() {

        }

        @Override
        public void onReachTop() {

        }

        @Override
        public void onReachBottom() {

        }
    }
}
