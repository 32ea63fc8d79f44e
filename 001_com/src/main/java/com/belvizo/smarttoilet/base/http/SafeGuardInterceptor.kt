/*
 * An OkHttp interceptor that rethrows any failure from the rest of the chain as an IOException,
 * keeping the original as its cause.
 */
package com.belvizo.smarttoilet.base.http

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 将请求过程中抛出的任何异常包装为 IOException。
 */
class SafeGuardInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (tr: Throwable) {
        throw IOExceptionWrapper("SafeGuarded when requesting ${chain.request().url()}", tr)
    }

    class IOExceptionWrapper(message: String, cause: Throwable) : IOException(message, cause)
}
