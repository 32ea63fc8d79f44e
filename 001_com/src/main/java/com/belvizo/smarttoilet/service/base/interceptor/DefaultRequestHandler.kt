/*
 * Takes requests that are neither GET nor carry a body, and returns a copy with a platform header
 * added.
 */
package com.belvizo.smarttoilet.service.base.interceptor

import okhttp3.Request

/**
 * 其余请求(非GET且无请求体), 只添加 platform 请求头
 */
class DefaultRequestHandler : RequestHandler {

    override fun shouldHandle(originRequest: Request): Boolean =
        "GET" != originRequest.method() && originRequest.body() == null

    /**
     * addHeader appends, so a request that already has a platform header ends up with two of them.
     */
    override fun handle(originRequest: Request): Request =
        originRequest.newBuilder().addHeader("platform", "23").build()
}
