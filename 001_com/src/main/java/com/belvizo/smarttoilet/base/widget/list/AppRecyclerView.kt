/*
 * Replaces any layout manager given to setLayoutManager with a subclass of the same kind whose
 * smoothScrollToPosition goes through smoothScrollFor. Smooth scrolls therefore run a
 * LinearSmoothScroller whose duration is computed on a distance capped at 3000 pixels. The
 * replacement copies only orientation, span count and reverse layout from the given manager.
 * Managers of unrecognised types pass through unchanged. smoothScrollFor acts only when the view's
 * current manager is a ScrollVectorProvider.
 */
package com.belvizo.smarttoilet.base.widget.list

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belvizo.smarttoilet.base.widget.list.sticky.StickyHeadersGridLayoutManager
import com.belvizo.smarttoilet.base.widget.list.sticky.StickyHeadersLinearLayoutManager
import com.belvizo.smarttoilet.base.widget.list.sticky.StickyHeadersStaggeredGridLayoutManager

/** 通用列表视图，动态设置平滑滚动，并使滚动时间动态调整 */
class AppRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    companion object {
        /** 通过列表的 [ScrollVectorProvider] 启动线性平滑滚动 */
        private fun smoothScrollFor(view: RecyclerView?, position: Int) {
            // A null view, or a manager that cannot give a scroll vector, makes the request a
            // silent no-op.
            if (view != null) {
                (view.layoutManager as? SmoothScroller.ScrollVectorProvider)?.also { provider ->
                    SmoothScrollStarter().scrollSmoothly(view, provider, position)
                }
            }
        }
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        // Each branch builds a new manager and discards the given instance, so state set on it
        // beyond the copied fields, such as a grid's spanSizeLookup, does not carry over.
        val newLayoutMgr = when (layout) {
            is StickyHeadersLinearLayoutManager<*> -> {
                val orientation = layout.orientation
                val reverseLayout = layout.reverseLayout
                // The anonymous subclass keeps the sticky-header layout and routes only smooth
                // scrolling through smoothScrollFor.
                object : StickyHeadersLinearLayoutManager<RAdapter>(context, orientation, reverseLayout) {
                    override fun smoothScrollToPosition(
                        recyclerView: RecyclerView?,
                        state: State?,
                        position: Int
                    ) {
                        smoothScrollFor(recyclerView, position)
                    }
                }
            }

            is StickyHeadersGridLayoutManager<*> -> {
                val spanCount = layout.spanCount
                val orientation = layout.orientation
                val reverseLayout = layout.reverseLayout
                object : StickyHeadersGridLayoutManager<RAdapter>(context, spanCount, orientation, reverseLayout) {
                    override fun smoothScrollToPosition(
                        recyclerView: RecyclerView?,
                        state: State?,
                        position: Int
                    ) {
                        smoothScrollFor(recyclerView, position)
                    }
                }
            }

            is StickyHeadersStaggeredGridLayoutManager<*> -> {
                val spanCount = layout.spanCount
                val orientation = layout.orientation
                // This constructor takes no reverse flag, so reverseLayout is copied after
                // construction.
                object : StickyHeadersStaggeredGridLayoutManager<RAdapter>(spanCount, orientation) {
                    override fun smoothScrollToPosition(
                        recyclerView: RecyclerView?,
                        state: State?,
                        position: Int
                    ) {
                        smoothScrollFor(recyclerView, position)
                    }
                }.apply { this.reverseLayout = layout.reverseLayout }
            }

            // GridLayoutManager 继承自 LinearLayoutManager，需先判断
            is GridLayoutManager -> {
                SmoothGridLayoutManager(context, layout.spanCount, layout.orientation, layout.reverseLayout)
            }

            is LinearLayoutManager -> {
                SmoothLinearLayoutManager(context, layout.orientation, layout.reverseLayout)
            }

            is StaggeredGridLayoutManager -> {
                // As with the sticky staggered branch, reverseLayout can only be applied after
                // construction.
                SmoothStaggeredLayoutManager(layout.spanCount, layout.orientation).apply { reverseLayout = layout.reverseLayout }
            }

            else -> layout
        }

        // Because the wrapped manager is installed, layoutManager afterwards returns this new
        // instance, not the object the caller passed in.
        super.setLayoutManager(newLayoutMgr)
    }

    /** 可平滑滚动的 [LinearLayoutManager] 对象 */
    private class SmoothLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: State?,
            position: Int
        ) {
            smoothScrollFor(recyclerView, position)
        }
    }

    /** 可平滑滚动的 [GridLayoutManager] 对象 */
    private class SmoothGridLayoutManager(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: State?,
            position: Int
        ) {
            smoothScrollFor(recyclerView, position)
        }
    }

    /** 可平滑滚动的 [StaggeredGridLayoutManager] 对象 */
    private class SmoothStaggeredLayoutManager(
        spanCount: Int,
        orientation: Int
    ) : StaggeredGridLayoutManager(spanCount, orientation) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: State?,
            position: Int
        ) {
            smoothScrollFor(recyclerView, position)
        }
    }

    /** 启动平滑滚动 */
    private class SmoothScrollStarter {
        /**
         * @param recyclerView 要滚动的列表
         * @param provider 提供滚动方向向量
         * @param position 指定滚动到目标位置坐标
         */
        fun scrollSmoothly(
            recyclerView: RecyclerView,
            provider: SmoothScroller.ScrollVectorProvider,
            position: Int
        ) {
            // Direction comes from the layout manager's own scroll vector, so orientation and
            // reverse layout are respected. Only timing is customised.
            val scroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return provider.computeScrollVectorForPosition(targetPosition)
                }

                // Returns the default speed unchanged; the value is milliseconds per pixel.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // speedPerPixel：毫秒/像素
                    return super.calculateSpeedPerPixel(displayMetrics)
                }

                // Example: dx 5000 is timed as 3000, so it takes as long as a 3000-pixel scroll
                // and moves faster. dx 1200 is timed as is.
                override fun calculateTimeForScrolling(dx: Int): Int {
                    // 限制参与计算的滚动距离，避免长距离滚动耗时过长
                    val limitDx = if (dx > 3000) 3000 else dx
                    return super.calculateTimeForScrolling(limitDx)
                }
            }

            // The target must be set before starting, because the scroller reads it when it
            // begins.
            scroller.targetPosition = position
            recyclerView.layoutManager!!.startSmoothScroll(scroller)
        }
    }
}
