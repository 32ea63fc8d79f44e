/*
 * An interceptor whose canHandle is just matches, so implementations define only matches and
 * handle.
 */
package com.belvizo.shortcut.action

import com.belvizo.shortcut.ShortcutRequest
import com.belvizo.shortcut.interceptor.ShortcutInterceptor

/**
 * 按目标匹配的快捷方式动作
 */
interface ShortcutAction : ShortcutInterceptor {

    fun matches(request: ShortcutRequest): Boolean

    override fun canHandle(request: ShortcutRequest): Boolean = matches(request)
}
