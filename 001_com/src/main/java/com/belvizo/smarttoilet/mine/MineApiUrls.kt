/*
 * Builds the user-info and tenant-user endpoint URLs from ApiUrl's base URL.
 */
package com.belvizo.smarttoilet.mine

import com.belvizo.smarttoilet.base.api.ApiUrl

fun ApiUrl.userInfoUrl() = "${baseUrl()}/user/userMsg"

fun ApiUrl.tenantUserListUrl() = "${baseUrl()}/user/userTenants"
