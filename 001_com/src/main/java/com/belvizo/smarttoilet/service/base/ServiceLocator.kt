/*
 * Finds each module's service through ARouter by its provider path and casts the result to the
 * expected interface. Each lookup first calls AppUtils.init with the application from
 * ContextProvider, so callers need no setup of their own before calling a getter.
 */
package com.belvizo.smarttoilet.service.base

import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.smarttoilet.base.util.AppUtils
import com.belvizo.smarttoilet.service.home.HomeService
import com.belvizo.smarttoilet.service.login.LoginService
import com.belvizo.smarttoilet.service.msghandle.MessageHandleService
import com.belvizo.smarttoilet.service.notice.NoticeService
import com.belvizo.smarttoilet.service.setting.SettingService
import com.belvizo.smarttoilet.service.work.WorkService

/**
 * 模块服务注册中心
 */

fun getLoginService(): LoginService? {
    AppUtils.init(ContextProvider.get().application)
    // The as? cast returns null instead of throwing when the lookup gives nothing or an object of
    // another type. Callers such as startNavigation reach the result through ?.
    return ARouter.getInstance().build("/logins/main").navigation() as? LoginService
}

fun getHomeService(): HomeService? {
    AppUtils.init(ContextProvider.get().application)
    return ARouter.getInstance().build("/homes/main").navigation() as? HomeService
}

fun getMessageHandleService(): MessageHandleService? {
    AppUtils.init(ContextProvider.get().application)
    return ARouter.getInstance().build("/messagehandles/main").navigation() as? MessageHandleService
}

fun getNoticeService(): NoticeService? {
    AppUtils.init(ContextProvider.get().application)
    return ARouter.getInstance().build("/notices/main").navigation() as? NoticeService
}

fun getWorkService(): WorkService? {
    AppUtils.init(ContextProvider.get().application)
    return ARouter.getInstance().build("/works/main").navigation() as? WorkService
}

fun getSettingService(): SettingService? {
    AppUtils.init(ContextProvider.get().application)
    return ARouter.getInstance().build("/settings/main").navigation() as? SettingService
}
