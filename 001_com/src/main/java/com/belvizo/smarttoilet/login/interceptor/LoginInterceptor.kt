/*
 * Checks each ARouter navigation before it proceeds. It either lets the postcard continue or
 * interrupts it, depending on the page's extras flag and the login service's state.
 */
package com.belvizo.smarttoilet.login.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.belvizo.smarttoilet.service.base.getLoginService

/**
 * 登录拦截: extras 为 1000 的页面需要登录, 未登录时中断并标记 is_login_interceptor,
 * 由 startNavigation 打开登录页.
 */
@Interceptor(priority = 1, name = "登录拦截")
class LoginInterceptor : IInterceptor {

    override fun init(context: Context?) {
        // Nop
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // Only an isLoggedIn result of true lets a protected route through, so a missing login
        // service also counts as logged out.
        if (postcard.extra == 1000 && getLoginService()?.isLoggedIn() != true) {
            postcard.withBoolean("is_login_interceptor", true)
            callback.onInterrupt(null)
        } else {
            callback.onContinue(postcard)
        }
    }
}
