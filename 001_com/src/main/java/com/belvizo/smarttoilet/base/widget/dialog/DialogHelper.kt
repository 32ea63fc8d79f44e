/*
 * Decides whether a Dialog may be shown or must be dismissed by tracing its context back to a
 * hosting Activity. Each lambda first checks isShowing, then finds the Activity through
 * getActivity and unwrapActivity, then asks isUnavailable. A dialog is shown only when it is
 * hidden and its Activity is neither finishing nor destroyed. It is dismissed only when it is
 * showing and that Activity is gone or cannot be found.
 */
package com.belvizo.smarttoilet.base.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper

/** 对话框工具类 */
object DialogHelper {
    /** 持有主线程的 [Handler] 对象 */
    private val mMainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /** 尝试关闭 [Dialog] 对话框 */
    private val dismissIfUnavailable: (Dialog) -> Unit = { dialog ->
        // 只有正在显示的对话框才能被关闭
        if (dialog.isShowing) {
            val activity = getActivity(dialog)

            if (activity.isUnavailable()) {
                dialog.dismiss()
            }
        }
    }

    /** 尝试展示 [Dialog] 对话框 */
    private val showIfAvailable: (Dialog) -> Unit = { dialog ->
        // 隐藏的对话框，才能显示
        if (!dialog.isShowing) {
            val activity = getActivity(dialog)

            if (!activity.isUnavailable()) {
                dialog.show()
            }
        }
    }

    /** 尝试获取 [Dialog] 引用的 [Activity] 引用 */
    private fun getActivity(dialog: Dialog): Activity? {
        return unwrapActivity(dialog.context)
    }

    /** 剥离 [Context] 找到是否存在 [Activity]，通过 [Activity] 引用做后续行为 */
    private fun unwrapActivity(context: Context): Activity? {
        var temp = context

        // Peels android.view.ContextThemeWrapper layers through baseContext; any other
        // non-Activity context, such as a plain ContextWrapper, stops the search with null.
        while (temp !is Activity) {
            temp = if (temp is ContextThemeWrapper) {
                temp.baseContext
            } else return null
        }

        return temp
    }

    /** 判断 [Activity] 引用是否可用 */
    private fun Activity?.isUnavailable(): Boolean = when (this) {
        // A missing Activity counts as unavailable.
        null -> true
        else -> isFinishing || isDestroyed
    }
}
