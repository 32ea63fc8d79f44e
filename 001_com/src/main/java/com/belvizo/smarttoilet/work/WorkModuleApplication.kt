/*
 * Initializes the work module at application start by connecting launcher shortcuts and in-app
 * messages to the work screens. The two shortcut actions match the targets "work_order_publish"
 * and "work_order" and send an open-inner-module message with global type "work" and that same
 * func type. That pair is exactly what the registered ActionInterceptor accepts; it then opens the
 * screen through RouteNavigator with RouteSource.SHORTCUT. On API 25 and above it also publishes
 * the two dynamic shortcuts and registers ProxyActivityMatcher with ForegroundTracker. The two ids
 * must stay identical across mFuncTypes, the shortcut ids, the buildIntent targets, the matchers
 * and the when branches.
 */
package com.belvizo.smarttoilet.work

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.drawable.Icon
import com.belvizo.app.util.runIfAtLeastApi25
import com.belvizo.shortcut.ShortcutInfo2
import com.belvizo.shortcut.ShortcutProxyActivity
import com.belvizo.shortcut.ShortcutRequest
import com.belvizo.shortcut.Shortcuts
import com.belvizo.shortcut.action.ShortcutAction
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.service.base.RouteSource
import com.belvizo.smarttoilet.service.base.getMessageHandleService
import com.belvizo.smarttoilet.service.msghandle.ActionInterceptor
import com.belvizo.smarttoilet.service.msghandle.ActionRequest

/**
 * 工作模块初始化
 */
class WorkModuleApplication : Application() {
    /**
     * These are the func types this module accepts under the "work" global type; shouldIntercept
     * tests membership against this list.
     */
    private val mFuncTypes by lazy {
        mutableListOf<String>().apply {
            add("work_order_publish")
            add("work_order")
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerMessageHandlers()
        // On devices below API 25 only the message handlers exist, so "work" messages are still
        // routed but no launcher shortcuts are published.
        runIfAtLeastApi25 {
            createShortcuts()
        }
    }

    private fun registerMessageHandlers() {
        Shortcuts.getInstance().run {
            addInterceptor(WorkOrderPublishShortcutAction())
            addInterceptor(WorkOrderShortcutAction())
        }
        // If the service is null, no interceptor is registered and this module ignores "work"
        // messages.
        getMessageHandleService()?.run {
            registerActionInterceptor(object : ActionInterceptor {
                override fun shouldIntercept(request: ActionRequest): Boolean {
                    // Example: "work" with "work_order" returns true, "work" with "detail" returns
                    // false, and any other global type returns false whatever its func type.
                    if (request.globalType == "work") {
                        return mFuncTypes.contains(request.funcType)
                    }
                    return false
                }

                override fun onIntercept(request: ActionRequest) {
                    // There is no else branch, which is enough because shouldIntercept has already
                    // limited funcType to the two values handled here.
                    when (request.funcType) {
                        "work_order_publish" -> {
                            RouteNavigator.navigateToPublishWorkOrder(request.activity, RouteSource.SHORTCUT)
                            return
                        }
                        "work_order" -> {
                            RouteNavigator.navigateToWorkOrder(request.activity, RouteSource.SHORTCUT)
                            return
                        }
                    }
                }

            })
        }
    }

    /**
     * Lint cannot see the API 25 guard that sits in onCreate's lambda, so this must only be called
     * from behind that check.
     */
    @SuppressLint("NewApi")
    private fun createShortcuts() {
        val shortcuts = mutableListOf<ShortcutInfo2>().apply {
            val workOrderPublish = resources.getString(R.string.work_publish_work_order)
            add(ShortcutInfo2.Builder(this@WorkModuleApplication, "work_order_publish")
                    .setShortLabel(workOrderPublish)
                    .setLongLabel(workOrderPublish)
                    .setIcon(Icon.createWithResource(this@WorkModuleApplication, R.mipmap.ic_launcher))
                    .setIntent(Shortcuts.getInstance().buildIntent("work_order_publish"))
                    .build()
            )
            val workOrder = resources.getString(R.string.work_order)
            add(ShortcutInfo2.Builder(this@WorkModuleApplication, "work_order")
                    .setShortLabel(workOrder)
                    .setLongLabel(workOrder)
                    .setIcon(Icon.createWithResource(this@WorkModuleApplication, R.mipmap.ic_launcher))
                    .setIntent(Shortcuts.getInstance().buildIntent("work_order"))
                    .build()
            )
        }
        // Both shortcuts are handed over together in one list of two.
        Shortcuts.getInstance().updateShortcuts(shortcuts)

        // This filter is only registered on API 25 and above, because it sits inside
        // createShortcuts.
        ForegroundTracker.getInstance().addActivityFilter(ProxyActivityMatcher)
    }

    private class WorkOrderPublishShortcutAction : ShortcutAction {
        override fun matches(request: ShortcutRequest): Boolean {
            return request.shortcutTarget == "work_order_publish"
        }

        override fun handle(request: ShortcutRequest) {
            // If the message service is null, the tap sends nothing and no screen opens.
            getMessageHandleService()?.apply {
                sendOpenInnerModuleMsg("work", "work_order_publish", null)
            }
        }
    }

    private class WorkOrderShortcutAction : ShortcutAction {
        override fun matches(request: ShortcutRequest): Boolean {
            return request.shortcutTarget == "work_order"
        }

        override fun handle(request: ShortcutRequest) {
            getMessageHandleService()?.apply {
                sendOpenInnerModuleMsg("work", "work_order", null)
            }
        }
    }

    private object ProxyActivityMatcher : ForegroundTracker.ActivityFilter {
        override fun accepts(activity: Activity): Boolean {
            // The comparison is on the exact class, so subclasses of ShortcutProxyActivity are not
            // accepted.
            return activity.javaClass == ShortcutProxyActivity::class.java
        }
    }


}
