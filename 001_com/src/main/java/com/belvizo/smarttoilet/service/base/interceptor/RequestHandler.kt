/*
 * Contract for one rewrite step: test the request, then rewrite it.
 */
package com.belvizo.smarttoilet.service.base.interceptor

import okhttp3.Request

interface RequestHandler {

    fun shouldHandle(originRequest: Request): Boolean

    fun handle(originRequest: Request): Request
}
