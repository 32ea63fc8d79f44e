/*
 * Singleton holding an ordered list of request handlers, exposed as one OkHttp interceptor that
 * runs them on each outgoing request. The handlers take effect only on clients whose builder was
 * passed to installInto. The init block registers the GET, default and POST handlers in that
 * order; later addHandler calls append after them.
 */
package com.belvizo.smarttoilet.service.base.interceptor

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

class RequestHandlerChain private constructor() {

    companion object {

        fun getInstance(): RequestHandlerChain {
            return SingletonHolder.INSTANCE
        }

        /**
         * The companion is initialized on the first getInstance call, so the instance is built
         * lazily and only once.
         */
        private class SingletonHolder {

            companion object {
                val INSTANCE = RequestHandlerChain()
            }
        }
    }

    /**
     * 处理链是否开启
     */
    private var enabled = true

    private val mProcessHandlerChain by lazy {
        CopyOnWriteArrayList<RequestHandler>()
    }

    private val mDispatchInterceptor = Interceptor { chain ->
        if (!enabled) {
            chain.proceed(chain.request())
        } else {
            val newRequest = chain.request().dispatch()
            chain.proceed(newRequest)
        }
    }

    // 每个处理器都针对原始请求判断与处理,最后一个匹配的结果生效
    private fun Request.dispatch(): Request {
        var newRequest = this
        // For a request with a body, PostRequestHandler comes last, so its output replaces any
        // earlier match.
        mProcessHandlerChain.forEach {
            if (it.shouldHandle(this)) {
                newRequest = it.handle(this)
            }
        }
        return newRequest
    }

    fun installInto(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder.addInterceptor(mDispatchInterceptor)
    }

    fun addHandler(handler: RequestHandler) {
        if (mProcessHandlerChain.contains(handler)) {
            return
        }
        mProcessHandlerChain.add(handler)
    }

    init {
        addHandler(GetRequestHandler())
        addHandler(DefaultRequestHandler())
        addHandler(PostRequestHandler())
    }
}
