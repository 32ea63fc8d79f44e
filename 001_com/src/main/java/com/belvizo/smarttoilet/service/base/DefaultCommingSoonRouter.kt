/*
 * Opens the coming-soon page. It first looks up the title resource as a string, then asks ARouter
 * to open the coming-soon route with that title as an argument. Subclasses can override the
 * title-based step.
 */
package com.belvizo.smarttoilet.service.base

import android.app.Activity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

open class DefaultCommingSoonRouter : CommingSoonRouter {

    override fun goCommingSoon(activity: Activity, titleNameResId: Int, source: RouteSource, callback: NavigationCallback?) {
        val titleName = activity.resources.getString(titleNameResId)
        goCommingSoonWithTitle(activity, titleName, source, callback)
    }

    //根据title 跳转提示页面
    open fun goCommingSoonWithTitle(activity: Activity, titleName: String, source: RouteSource, callback: NavigationCallback?) {
        // The path and the args_title_name key must match the route and the argument binding in
        // CommingSoonActivity, or the page will not show the title.
        ARouter.getInstance().build("/service/comming_soon").withString("args_title_name", titleName)
                .startNavigation(activity, callback = callback, source = source)
    }
}
