/*
 * Serializable record of a tenant user's real name, role and description, which
 * MineService.getTenantUser emits.
 */
package com.belvizo.smarttoilet.service.mine.model

import java.io.Serializable

data class TenantUserModel(
    val realName: String,
    val role: String,
    val description: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}
