/*
 * Registers the home service with the router under /homes/main. Both refreshHome and openHome
 * build a route to the home activity path. refreshHome navigates with no context, while openHome
 * passes the caller's activity and an optional callback through startNavigation. init does
 * nothing.
 */
package com.belvizo.smarttoilet.home

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.base.startNavigation
import com.belvizo.smarttoilet.service.home.HomeService

/**
 * 功能：首页服务接口实现类
 */
@Route(path = "/homes/main", name = "首页服务")
class HomeServiceImpl : HomeService {

    override fun init(context: Context?) {
        // Nop
    }

    override fun refreshHome() {
        ARouter.getInstance().build("/home/home").navigation()
    }

    override fun openHome(activity: Activity, callback: NavigationCallback?) {
        val postcard = ARouter.getInstance().build("/home/home")
        postcard.startNavigation(activity, callback = callback)
    }
}
