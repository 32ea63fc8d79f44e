/*
 * Hook contract with a Boolean test and a handler, each receiving an ActionRequest.
 */
package com.belvizo.smarttoilet.service.msghandle

interface ActionInterceptor {

    fun shouldIntercept(request: ActionRequest): Boolean

    fun onIntercept(request: ActionRequest)
}
