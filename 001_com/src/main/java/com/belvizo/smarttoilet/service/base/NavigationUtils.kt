/*
 * Adds one shared way to navigate from any ARouter Postcard. Every callback event is passed on to
 * the caller's optional callback. If the app is in the background and the source is NORMAL,
 * navigation waits until the foreground tracker reports the app is back in the foreground.
 * Notification and shortcut sources, and any navigation made while in the foreground, run at once.
 */
package com.belvizo.smarttoilet.service.base

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.service.msghandle.MessageHandleService

/**
 * 统一跳转方法
 * @param activity 上下文
 * @param requestCode 请求码
 * @param callback 回跳
 */
fun Postcard.startNavigation(activity: Activity,
                             requestCode: Int = -1,
                             callback: NavigationCallback? = null,
                             source: RouteSource = RouteSource.NORMAL,
                             navNotification: Pair<String, String>? = null) {
    val tracker = ForegroundTracker.getInstance()
    var navigate = {
        navigation(activity, requestCode, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) {
                callback?.onFound(postcard)
            }

            override fun onArrival(postcard: Postcard) {
                callback?.onArrival(postcard)
            }

            override fun onLost(postcard: Postcard) {
                callback?.onLost(postcard)
            }

            override fun onInterrupt(postcard: Postcard?) {
                // Only an interrupt marked by the login interceptor also opens the login page.
                // Other interrupts are just passed on to the callback.
                if (postcard != null && postcard.extras.getBoolean("is_login_interceptor")) {
                    ARouter.getInstance().build("/login/login").navigation(activity)
                }
                callback?.onInterrupt(postcard)
            }
        })
    }
    if (tracker.isBackground && source == RouteSource.NORMAL) {
        tracker.addListener(object : ForegroundTracker.ForegroundListenerAdapter() {
            override fun onForeground() {
                super.onForeground()
                // The listener removes itself before navigating, so the deferred navigation runs
                // once for each call.
                tracker.removeListener(this)
                navigate()
            }
        })
        // 带通知跳转时通知消息处理服务
        navNotification?.apply {
            getMessageHandleService()?.release()
        }
    } else {
        navigate()
    }
}
