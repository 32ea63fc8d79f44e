/*
 * Gives shorthand helpers over the context held by ContextProvider: toasts through ToastUtils,
 * posting lambdas through TaskRunnable, and closing a second launcher entry.
 */
package com.belvizo.smarttoilet.base.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.smarttoilet.base.util.ToastUtils

val appContext: Context
    get() = ContextProvider.get().context

fun Context.toast(resId: Int) {
    ToastUtils.showToast(this, resId)
}

fun Context.toast(message: String) {
    ToastUtils.showToastText(this, message)
}

fun Context.toastLong(resId: Int) {
    ToastUtils.showLongToast(this, resId)
}

/**
 * These use the application context, so they can be called without an Activity at hand.
 */
fun toastAppRes(resId: Int) {
    appContext.toast(resId)
}

fun toastAppMessage(message: String) {
    appContext.toast(message)
}

fun toastLongAppRes(resId: Int) {
    appContext.toastLong(resId)
}

fun runTaskOnUi(task: () -> Unit) {
    ContextProvider.get().post(TaskRunnable(task))
}

fun Activity.fixFirstLauncher() {
    // A root activity is left alone; only one with other activities below it in its task is
    // checked.
    if (this.isTaskRoot) {
        return
    }
    val intent: Intent = this.intent
    val action: String? = intent.action
    // Finishing here drops a MAIN/LAUNCHER entry that was stacked onto an existing task.
    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
        this.finish()
    }
}

internal fun Fragment.applicationContext(): Context? {
    return this.context?.applicationContext
}

fun isNull(o: Any?): Boolean {
    return o == null
}
