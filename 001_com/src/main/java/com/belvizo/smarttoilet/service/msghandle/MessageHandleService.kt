/*
 * ARouter provider contract for registering ActionInterceptor hooks, sending open-module messages
 * and releasing the service.
 */
package com.belvizo.smarttoilet.service.msghandle

import com.alibaba.android.arouter.facade.template.IProvider

interface MessageHandleService : IProvider {

    fun registerActionInterceptor(interceptor: ActionInterceptor)

    fun sendOpenInnerModuleMsg(action: String, content: String)

    /**
     * data defaults to null, so callers may pass only the two type strings.
     */
    fun sendOpenInnerModuleMsg(globalType: String, funcType: String, data: Any? = null)

    fun release()
}
