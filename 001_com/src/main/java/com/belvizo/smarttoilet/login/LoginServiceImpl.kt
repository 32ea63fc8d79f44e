/*
 * Implements the login service, registered with ARouter under a route path, by reading each
 * session value from LoginSessionStore. logout clears the stored session, broadcasts a logout
 * action to other modules and opens the login screen, then reports the result through one of two
 * callbacks.
 */
package com.belvizo.smarttoilet.login

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.base.util.BroadcastUtils
import com.belvizo.smarttoilet.service.login.LoginService

/**
 * 功能：登录服务接口实现类, 登录信息由 LoginSessionStore 保存
 */
@Route(path = "/logins/main", name = "登录服务")
class LoginServiceImpl : LoginService {

    override fun init(context: Context?) {
        // Nop
    }

    /**
     * 退出登录: 清除登录信息, 通知各模块, 打开登录页.
     */
    override fun logout(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // An exception in any of the three steps calls onFailure instead of onSuccess; by then the
        // session may already be cleared.
        try {
            LoginSessionStore.clear()
            BroadcastUtils.sendAction("action_user_logout")
            // NEW_TASK allows the navigation to start without an activity context, and CLEAR_TASK
            // finishes the activities in the task the login screen starts in.
            ARouter.getInstance().build("/login/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
            onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            onFailure()
        }
    }

    /**
     * Logged in means a non-empty stored token; missing keys come back from the store as an empty
     * string.
     */
    override fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    override fun getToken(): String = LoginSessionStore.get("token")

    override fun getUsername(): String = LoginSessionStore.get("username")

    override fun getTenantId(): String = LoginSessionStore.get("tenantId")

    override fun getRole(): String = LoginSessionStore.get("role")

    override fun getRealName(): String = LoginSessionStore.get("realName")

    /**
     * An empty stored value maps to null. This mirrors save, which stores a null area id as an
     * empty string.
     */
    override fun getDefaultAreaId(): String? = LoginSessionStore.get("rtGroupId").ifEmpty { null }
}
