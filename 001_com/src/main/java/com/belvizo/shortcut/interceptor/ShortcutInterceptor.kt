/*
 * Contract for a handler: canHandle decides whether handle should process the request.
 */
package com.belvizo.shortcut.interceptor

import com.belvizo.shortcut.ShortcutRequest

/**
 * 快捷方式拦截器：能处理该目标时由它处理
 */
interface ShortcutInterceptor {

    fun canHandle(request: ShortcutRequest): Boolean

    fun handle(request: ShortcutRequest)
}
