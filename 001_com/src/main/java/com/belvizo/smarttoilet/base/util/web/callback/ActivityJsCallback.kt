/*
 * Carries out web page requests against a FragmentActivity: toasts go through the application
 * context, confirm dialogs use AlertDialog, and a WaitLoadingController shows and hides a waiting
 * view. These methods touch UI, so script threads reach them through AppJsCallJavaDelegate, which
 * posts each call to the main thread.
 */
package com.belvizo.smarttoilet.base.util.web.callback

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.belvizo.smarttoilet.base.ext.appContext
import com.belvizo.smarttoilet.base.util.ToastUtils
import com.belvizo.smarttoilet.base.util.WaitLoadingController

/**
 * Activity 的 appJsCall实现
 */
class ActivityJsCallback(
    private val activity: FragmentActivity,
) : AppJsCallback {

    /**
     * Built on the first showWait or hideWait, so an activity that never waits creates no
     * controller.
     */
    private val mWaitLoadingController by lazy {
        WaitLoadingController(activity, activity)
    }

    override fun toast(msg: String) {
        ToastUtils.showToastText(appContext, msg)
    }

    override fun showConfirmDialog(
        title: String,
        content: String,
        leftBtnText: String,
        rightBtnText: String
    ) {
        // Both button listeners do nothing, so either button only dismisses the dialog through
        // AlertDialog's default behaviour.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            // 按钮
            .setNegativeButton(leftBtnText, NegativeClickListener)
            .setPositiveButton(rightBtnText, PositiveClickListener)
            .show()
    }

    override fun showWait() {
        mWaitLoadingController.showLoading()
    }

    override fun hideWait() {
        mWaitLoadingController.dismissLoading()
    }

    private object NegativeClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private object PositiveClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }
}
