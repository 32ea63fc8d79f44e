package com.belvizo.smarttoilet.login

import com.belvizo.smarttoilet.base.api.ApiUrl

/**
 * 登录接口地址
 */
fun ApiUrl.loginUrl() = "${baseUrl()}/user/login"
