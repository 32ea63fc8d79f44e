/*
 * Wraps ARouter navigation to the work module's screens: each function builds a fixed route path,
 * optionally attaches one string extra, and hands the postcard to the shared startNavigation
 * extension. The list screens and the publish screen pass a RouteSource that defaults to NORMAL,
 * and the detail screen can also pass a NavigationCallback. The four chooser screens pass a
 * request code instead of a source. Because every function lives in the companion object, callers
 * need no instance.
 */
package com.belvizo.smarttoilet.work

import android.app.Activity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.base.RouteSource
import com.belvizo.smarttoilet.service.base.startNavigation

/**
 * 路由导航
 */
class RouteNavigator {

    companion object Navigator {

        /**
         * 跳转到工单页面
         */
        fun navigateToWorkOrder(activity: Activity, source: RouteSource = RouteSource.NORMAL) {
            // The source is passed on so that the opened screen can be told apart when it comes
            // from a shortcut rather than normal navigation.
            ARouter.getInstance()
                    .build("/work/work_order")
                    .startNavigation(activity,
                            source = source)
        }

        /**
         * 跳转到全部工单页面
         */
        fun navigateToAllWorkOrders(activity: Activity) {
            // Passes neither a source nor a request code, so startNavigation's own defaults apply
            // to both.
            ARouter.getInstance()
                    .build("/work/all_work_order")
                    .startNavigation(activity)
        }

        /**
         * 跳转到工单详情页面
         */
        fun navigateToWorkOrderDetail(activity: Activity, workOrderId: String, source: RouteSource = RouteSource.NORMAL, callback: NavigationCallback? = null) {
            // The id travels under the literal key "args_work_order_id", and the /work/detail
            // screen has to read that same key; a null callback is passed through as-is.
            ARouter.getInstance()
                    .build("/work/detail")
                    .withString("args_work_order_id", workOrderId)
                    .startNavigation(activity,
                            source = source,
                            callback = callback)
        }

        /**
         * 跳转到发布工单页面
         */
        fun navigateToPublishWorkOrder(activity: Activity, source: RouteSource = RouteSource.NORMAL) {
            ARouter.getInstance()
                    .build("/work/publish_work_order")
                    .startNavigation(activity,
                            source = source)
        }

        /**
         * 跳转到片区选择页面
         */
        fun navigateToAreaChoose(activity: Activity, requestCode: Int) {
            // No source is given here, so startNavigation's default source applies together with
            // the caller's request code.
            ARouter.getInstance()
                    .build("/work/area_choose")
                    .startNavigation(activity,
                            requestCode = requestCode)
        }

        /**
         * 跳转到厕所选择页面
         */
        fun navigateToToiletChoose(activity: Activity, areaId: String, requestCode: Int) {
            // The caller's area id goes under "args_area_id"; an empty string is still attached,
            // because nothing here checks it.
            ARouter.getInstance()
                    .build("/work/toilet_choose")
                    .withString("args_area_id", areaId)
                    .startNavigation(activity,
                            requestCode = requestCode)
        }

        /**
         * 跳转到人员选择页面
         */
        fun navigateToPersonnelChoose(activity: Activity, tenantId: String, requestCode: Int) {
            // The tenant id is attached under "args_tenant_id" before the same request-code
            // navigation as the other choosers.
            ARouter.getInstance()
                    .build("/work/personnel_choose")
                    .withString("args_tenant_id", tenantId)
                    .startNavigation(activity,
                            requestCode = requestCode)
        }

        /**
         * 跳转到优先级选择页面
         */
        fun navigateToPriorityChoose(activity: Activity, requestCode: Int) {
            ARouter.getInstance()
                    .build("/work/priority_choose")
                    .startNavigation(activity,
                            requestCode = requestCode)
        }

    }

}
