/*
 * ARouter provider contract for session state: a login check, logout that reports through success
 * or failure callbacks, and the current user's token, identity, tenant, role and default area.
 */
package com.belvizo.smarttoilet.service.login

import com.alibaba.android.arouter.facade.template.IProvider

interface LoginService : IProvider {

    fun logout(onSuccess: () -> Unit, onFailure: () -> Unit)

    fun isLoggedIn(): Boolean

    fun getToken(): String

    fun getUsername(): String

    fun getTenantId(): String

    fun getRole(): String

    fun getRealName(): String

    /**
     * 用户默认点位群(区域)id, 未配置时为 null
     */
    fun getDefaultAreaId(): String?
}
