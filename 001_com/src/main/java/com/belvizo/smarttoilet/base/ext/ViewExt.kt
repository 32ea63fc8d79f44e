/*
 * Extends views, refresh layouts and skeleton screens. Several helpers use jOOR reflection to
 * reach private library fields (mRefreshListener, mRecyclerView, mSkeletonAdapter, mActualAdapter,
 * mListeners), and a renamed field makes that reflection throw. The skeleton helpers catch this
 * and fall back to a plain show or hide, and cleanWatchers ignores it. The rest covers debounced
 * clicks, visibility, status bar, image loading and the WebView data directory.
 */
package com.belvizo.smarttoilet.base.ext

import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.belvizo.smarttoilet.base.util.RecyclerScrollHelper
import org.joor.Reflect
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.belvizo.app.util.getAppPackageName
import com.belvizo.app.util.runIfAtLeastApi28
import com.belvizo.imageloader.ImageLoader
import com.belvizo.imageloader.ImageOptions
import com.belvizo.smarttoilet.base.R
import com.belvizo.smarttoilet.base.util.StatusBarUtils
import com.belvizo.smarttoilet.base.util.click.DebouncedClickListener

fun SmartRefreshLayout.init() {
    this.setEnableOverScrollBounce(false)
}

fun RecyclerView.init() {
    // Attaches a RecyclerScrollHelper with a callback that overrides nothing.
    RecyclerScrollHelper().setup(this, object : RecyclerScrollHelper.EmptyScrollCallback() {
    })
}

/**
 * With bottom, scrolls to itemCount - 1; without an adapter or items nothing scrolls.
 */
fun RecyclerView.scrollToFirst(bottom: Boolean = false) {
    if (bottom) {
        this.adapter?.itemCount?.let {
            // A list with no items skips scrolling, since position -1 is not valid.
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

    // While a refresh or load is in progress, the listener is called directly, with no scrolling
    // and no call to autoRefresh.
    if (this.state == RefreshState.Loading || this.state == RefreshState.Refreshing) {
        triggerRefresh()
    } else {
        if (isSlide) {
            // Only direct children are searched, and the last RecyclerView among them is used;
            // nested ones are not found.
            val rv = this.getAllChildView().findLast { it is RecyclerView }
            (rv as? RecyclerView)?.scrollToFirst(isBottom)
        }
        // When autoRefresh returns false, the listener is called directly so that a refresh still
        // happens.
        if (!this.autoRefresh()) {
            triggerRefresh()
        }
    }


}

// Creates the screen through its non-public constructor without showing it
fun RecyclerViewSkeletonScreen.Builder.build(): RecyclerViewSkeletonScreen {
    // jOOR picks the constructor that takes a Builder, and the builder itself is passed to it.
    return Reflect.on(RecyclerViewSkeletonScreen::class.java).create(this).get<RecyclerViewSkeletonScreen>()
}

// Shows the skeleton only if it is not already attached
fun RecyclerViewSkeletonScreen.fixShow() {
    try {
        val recyclerView = Reflect.on(this).field("mRecyclerView").get<RecyclerView>()
        val adapter = Reflect.on(this).field("mSkeletonAdapter")
            .get<RecyclerView.Adapter<*>>()

        if (recyclerView.adapter != adapter) {
            this.show()
        }
    } catch (e: Exception) {
        // If the reflection fails, the skeleton is shown without the check.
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

        // The same check as in fixShow, but against the real adapter.
        if (recyclerView.adapter != adapter) {
            this.hide()
        }
    } catch (e: Exception) {
        // If the reflection fails, the skeleton is hidden without the check.
        e.printStackTrace()
        this.hide()
    }
}

/** 设置防止快速连击监听 */
fun View.click(listener: (view: View) -> Unit) {
    setOnClickListener(DebouncedClickListener(ClickListenerAdapter(listener)))
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInVisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 获取All View
 */
fun ViewGroup.getAllChildView(): List<View> {
    val views = ArrayList<View>()
    val count = this.childCount
    // Only direct children are collected, in index order; their children are not included.
    for (i in 0 until count) {
        views.add(this.getChildAt(i))
    }
    return views
}

/** 设置透明状态栏 */
fun Activity.setStatusBarTranslucent() {
    StatusBarUtils.setTranslucent(this)
}

/** 设置透明状态栏 */
fun Fragment.setStatusBarTranslucent() {
    // Does nothing when the fragment has no activity.
    activity?.setStatusBarTranslucent()
}

fun ImageView.loadResDrawable(@DrawableRes resId: Int, @DrawableRes errorResId: Int = R.drawable.base_avatar_round) {
    // A wrapped context, such as a ContextThemeWrapper, is unwrapped to the Activity beneath it.
    var base = context
    // The loop stops at the first Activity or at the first context that is not a ContextWrapper.
    while (base !is Activity && base is ContextWrapper) base = base.baseContext
    // A view with no Activity beneath its context, such as one built from the application context,
    // loads no image.
    val activity = base as? Activity ?: return
    ImageLoader.get(activity).getLoader()
        .loadImage(activity, ImageOptions(ImageOptions.Builder()
            .resId(resId)
            .errorResId(errorResId)),
            this)
}

/** 清除所有监听 */
fun TextView.cleanWatchers() {
    try {
        // A missing field or other reflection failure is swallowed, so the call does nothing.
        Reflect.on(this).field("mListeners").get<ArrayList<*>?>()?.clear()
    } catch (ignored: Exception) {
    }
}

/** 安全设置Webview进程缓存目录 */
@SuppressLint("NewApi")
fun Context.setupWebViewProcessDirectory() {
    // Application.getProcessName and WebView.setDataDirectorySuffix need API 28, hence the guard
    // and the lint suppression.
    runIfAtLeastApi28 {
        val packageName = getAppPackageName()
        val processName = Application.getProcessName()
        // Only a process whose name differs from the package name gets a suffix, because Android
        // does not let processes share one WebView data directory.
        if (packageName != processName) WebView.setDataDirectorySuffix("$processName-examplevendor")
    }
}
