/*
 * Adds the same common headers as the GET path to any request with a body, then rebuilds it as a
 * POST carrying that body. Header values come from the login service and are added only when they
 * are non-blank and not already set on the original request.
 */
package com.belvizo.smarttoilet.service.base.interceptor

import com.belvizo.log.log
import com.belvizo.smarttoilet.service.base.getLoginService
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 拦截带请求体的请求,并以POST重新构建
 */
class PostRequestHandler : RequestHandler {

    override fun shouldHandle(originRequest: Request): Boolean =
        originRequest.body() is RequestBody

    override fun handle(originRequest: Request): Request {
        val headers = originRequest.headers()
        val headersBuilder = originRequest.headers().newBuilder().add("platform", "23")
        // 添加POST请求参数
        val loginService = getLoginService()
        val token = loginService?.getToken() ?: ""
        val account = loginService?.getUsername() ?: ""
        val tenantId = loginService?.getTenantId() ?: ""

        // Checks read the original headers, not the builder, so a caller-supplied value is kept
        // and not duplicated.
        if (token.isNotBlank() && headers["token"].isNullOrBlank()) {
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
        return originRequest.newBuilder().headers(headersBuilder.build()).post(originRequest.body()!!).build()
    }
}
