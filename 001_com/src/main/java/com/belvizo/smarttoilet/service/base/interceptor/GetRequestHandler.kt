/*
 * Adds common headers to GET requests: a fixed platform header, plus token, username and tenantId
 * from the login service. Each of those three is added only when its value is non-blank and the
 * request doesn't already carry it. The result is a copy of the original request with the merged
 * header set.
 */
package com.belvizo.smarttoilet.service.base.interceptor

import com.belvizo.log.log
import com.belvizo.smarttoilet.service.base.getLoginService
import okhttp3.Headers
import okhttp3.Request

/**
 * 拦截GET请求
 */
class GetRequestHandler : RequestHandler {

    override fun shouldHandle(originRequest: Request): Boolean =
        "GET" == originRequest.method()

    override fun handle(originRequest: Request): Request {
        val loginService = getLoginService()
        // A missing login service yields empty strings, which the isNotBlank checks treat as
        // absent, so a logged-out client gets only the platform header added.
        val token = loginService?.getToken() ?: ""
        val account = loginService?.getUsername() ?: ""
        val tenantId = loginService?.getTenantId() ?: ""
        val headers = originRequest.headers()
        // 添加 platform 请求头
        val headersBuilder = Headers.Builder().addAll(headers).add("platform", "23")
        // 添加 GET 请求公共参数
        if (token.isNotBlank() && (headers["token"].isNullOrBlank())) {
            headersBuilder.add("token", token)
            log("JSON POST => 添加公共参数 -> token")
        }
        if (account.isNotBlank() && headers["username"].isNullOrBlank()) {
            headersBuilder.add("username", account)
            log("JSON POST => 添加公共参数 -> username : $account")
        }
        if (tenantId.isNotBlank() && headers["tenantId"].isNullOrBlank()) {
            headersBuilder.add("tenantId", tenantId)
            log("JSON POST => 添加公共参数 -> tenantId : $tenantId")
        }
        // 重新下构建Request
        return originRequest.newBuilder().headers(headersBuilder.build()).build()
    }
}
