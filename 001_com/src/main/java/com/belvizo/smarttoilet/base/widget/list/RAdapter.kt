/*
 * A MultiTypeAdapter that also answers sticky-header queries and attach or detach notifications by
 * delegating to three optional constructor lambdas. Without a predicate, no position is treated as
 * a sticky header. Without a callback, the matching attach or detach notification does nothing.
 */
package com.belvizo.smarttoilet.base.widget.list

import android.view.View
import com.belvizo.smarttoilet.base.widget.list.sticky.StickyHeaderAdapter
import me.drakeet.multitype.MultiTypeAdapter

/** 统一视图操作适配器 */
class RAdapter(
    items: List<Any> = ArrayList<Any>(),
    /** 判断当前列表项位置 [position] 是否展示为吸顶头 */
    private val stickyHeaderPredicate: ((position: Int) -> Boolean)? = null,
    /** 吸顶头被展示时调用 */
    private val onStickyHeaderShown: ((stickyHeader: View) -> Unit)? = null,
    /** 吸顶头被隐藏时调用 */
    private val onStickyHeaderHidden: ((stickyHeader: View) -> Unit)? = null
) : MultiTypeAdapter(items),
    StickyHeaderAdapter,
    StickyHeaderAdapter.Callbacks {

    override fun isStickyHeader(position: Int): Boolean {
        return stickyHeaderPredicate?.invoke(position) ?: false
    }

    override fun onStickyHeaderAttached(stickyHeader: View) {
        onStickyHeaderShown?.invoke(stickyHeader)
    }

    override fun onStickyHeaderDetached(stickyHeader: View) {
        onStickyHeaderHidden?.invoke(stickyHeader)
    }
}
