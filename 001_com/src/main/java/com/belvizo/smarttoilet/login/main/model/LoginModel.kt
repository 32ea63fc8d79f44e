/*
 * Holds the logged-in user's session data as Gson parses it from JSON, where @SerializedName maps
 * the server keys idTenant and rtGroupId onto tenantId and defaultAreaId; defaultAreaId alone may
 * be null.
 */
package com.belvizo.smarttoilet.login.main.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginModel(
    /**
     * 用户名
     */
    val username: String,
    /**
     * 租户id
     */
    @SerializedName("idTenant")
    val tenantId: String,
    /**
     * 用户名称
     */
    val realName: String,
    /**
     * 角色
     */
    val role: String,
    /**
     * token
     */
    val token: String,
    /**
     * 登录时间
     */
    val loginTime: String,
    /**
     * 默认点位群
     */
    @SerializedName("rtGroupId")
    val defaultAreaId: String?
    ) : Serializable{

    companion object{
        /**
         * A fixed serialization version lets serialized instances keep loading while this class
         * stays compatible.
         */
        private const val serialVersionUID : Long = -1L;
    }

}
