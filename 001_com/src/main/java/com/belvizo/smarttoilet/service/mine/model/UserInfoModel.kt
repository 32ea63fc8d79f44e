/*
 * Serializable user record that MineService.queryUserInfoList returns as a list. Gson's
 * SerializedName reads tenantId from the JSON key idTenant; the other fields keep their own names
 * as keys.
 */
package com.belvizo.smarttoilet.service.mine.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description 用户信息数据模型
 */
data class UserInfoModel(

	// 租户ID
	@SerializedName("idTenant") val tenantId: String,
	// 登录时间
	val loginTime: String,
	// 密码
	val password: String,
	// 姓名
	val realName: String,
	// 角色
	val role: String,
	// token
	val token: String,
	val type: String,
	// 用户登录名
	val username: String
) : Serializable {

	companion object {
		private const val serialVersionUID: Long = 1
	}
}
