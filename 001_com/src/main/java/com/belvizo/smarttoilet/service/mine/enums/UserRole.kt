/*
 * Pairs each server role code with its display name. getRoleName returns an empty string for a
 * null or unknown code.
 */
package com.belvizo.smarttoilet.service.mine.enums

/**
 * 用户角色: 服务端角色代码与显示名称
 */
enum class UserRole(val code: String, val roleName: String) {
    MANAGER("manager", "管理员"),
    CLEANER("cleaner", "保洁员");

    companion object {
        /**
         * 角色代码对应的名称, 未知角色为空
         */
        @JvmStatic
        fun getRoleName(role: String?): String = values().find { it.code == role }?.roleName ?: ""
    }
}
