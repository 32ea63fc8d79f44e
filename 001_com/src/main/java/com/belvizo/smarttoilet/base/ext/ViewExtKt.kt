package com.belvizo.smarttoilet.base.ext

import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.belvizo.smarttoilet.base.util.RecyclerScrollHelper
import org.joor.Reflect

fun SmartRefreshLayout.init() {
    this.setEnableOverScrollBounce(false)
}

fun RecyclerView.init() {
    RecyclerScrollHelper().setup(this, object : RecyclerScrollHelper.EmptyScrollCallback() {
    })
}

/**
 * With bottom, scrolls to itemCount - 1; without an adapter or items nothing scrolls.
 */
fun RecyclerView.scrollToFirst(bottom: Boolean = false) {
    if (bottom) {
        this.adapter?.itemCount?.let {
            if (it > 0) this.smoothScrollToPosition(it - 1)
        }
    } else {
        this.smoothScrollToPosition(0)
    }
}

fun SmartRefreshLayout.refreshWithAnimation(isBottom: Boolean = false, isSlide: Boolean = true) {
    // Calls the layout's private refresh listener directly
    val triggerRefresh = {
        val onRefreshlistener =
            Reflect.on(this).field("mRefreshListener").get<OnRefreshListener?>()
        onRefreshlistener?.onRefresh(this)
    }

    // A refresh already running would not start again, so the listener is called directly.
    if (this.state == RefreshState.Loading || this.state == RefreshState.Refreshing) {
        triggerRefresh()
    } else {
        if (isSlide) {
            // Only the last RecyclerView in the returned child list is scrolled.
            val rv = this.getAllChildView().findLast { it is RecyclerView }
            (rv as? RecyclerView)?.scrollToFirst(isBottom)
        }
        // autoRefresh returns false when it cannot start, so the listener is called directly then.
        if (!this.autoRefresh()) {
            triggerRefresh()
        }
    }


}

// Creates the screen through its non-public constructor without showing it
fun RecyclerViewSkeletonScreen.Builder.build(): RecyclerViewSkeletonScreen {
    // The builder itself is passed as the single constructor argument.
    return Reflect.on(RecyclerViewSkeletonScreen::class.java).create(this).get<Any>() as RecyclerViewSkeletonScreen
}

// Shows the skeleton only if it is not already attached
fun RecyclerViewSkeletonScreen.fixShow() {
    try {
        val recyclerView = Reflect.on(this).field("mRecyclerView").get<RecyclerView>()
        val adapter = Reflect.on(this).field("mSkeletonAdapter")
            .get<RecyclerView.Adapter<*>>()

        // Calling show again while the skeleton adapter is attached is skipped.
        if (recyclerView.adapter != adapter) {
            this.show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        this.show()
    }
}

// Hides the skeleton only if the real adapter is not already attached
fun RecyclerViewSkeletonScreen.fixHide() {
    try {
        val recyclerView = Reflect.on(this).field("mRecyclerView").get<RecyclerView>()
        val adapter = Reflect.on(this).field("mActualAdapter")
            .get<RecyclerView.Adapter<*>>()

        if (recyclerView.adapter != adapter) {
            this.hide()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        this.hide()
    }
}
