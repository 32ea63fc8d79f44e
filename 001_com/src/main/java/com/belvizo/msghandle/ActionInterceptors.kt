/*
 * Routes an action and its JSON content to the first ActionInterceptor that claims it, and
 * otherwise refreshes home through the home service. dispatch parses globalType, funcType and
 * optional data into an ActionRequest and hands it to a private chain that keeps interceptors in
 * registration order. The init block registers the built-in handler for action "100" ahead of any
 * outside handler. A parse or handler exception also ends in a home refresh.
 */
package com.belvizo.msghandle

import android.app.Activity
import com.google.gson.JsonParser
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.service.base.getHomeService
import com.belvizo.smarttoilet.service.msghandle.ActionInterceptor
import com.belvizo.smarttoilet.service.msghandle.ActionRequest
import java.util.concurrent.CopyOnWriteArrayList

object ActionInterceptors {

    /**
     * Declared before init so that the chain exists when the init block registers into it.
     */
    private val interceptorChain = InterceptorChain()

    init {
        // Registered first, so it wins over any later interceptor that also claims action "100".
        register(object : ActionInterceptor {
            override fun shouldIntercept(request: ActionRequest): Boolean {
                // 将App从后台切换到前台，当有存活的Activity时走这里的跳转
                return "100" == request.action
            }

            override fun onIntercept(request: ActionRequest) {
                val foregroundTracker = ForegroundTracker.getInstance()
                if (foregroundTracker.hasLiveActivities()) {
                    foregroundTracker.bringAppToFront(request.activity)
                }else{
                    // 应用被杀死了，跳转后重启
                    getHomeService()?.refreshHome()
                }
            }

        })
    }

    private val defaultInterceptor = object : ActionInterceptor {
        override fun shouldIntercept(request: ActionRequest): Boolean {
            return true
        }

        override fun onIntercept(request: ActionRequest) {
            getHomeService()?.refreshHome()
        }
    }

    private class InterceptorChain {
        private val interceptors = CopyOnWriteArrayList<ActionInterceptor>()
        fun addInterceptor(interceptor: ActionInterceptor) {
            // Membership is checked with equals, so registering the same instance twice keeps one
            // entry.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor)
            }
        }

        fun dispatch(request: ActionRequest) {
            var intercepted = false
            // Stops at the first interceptor whose shouldIntercept returns true; later matches
            // never run.
            for (interceptor in interceptors) {
                if (interceptor.shouldIntercept(request)) {
                    interceptor.onIntercept(request)
                    intercepted = true
                }
                if (intercepted) {
                    break
                }
            }

            if (intercepted) {
                return
            }

            // Reached only when no registered interceptor matched; the default accepts every
            // request.
            if (defaultInterceptor.shouldIntercept(request)) {
                defaultInterceptor.onIntercept(request)
            }
        }
    }

    @JvmStatic
    fun register(interceptor: ActionInterceptor) {
        interceptorChain.addInterceptor(interceptor)
    }

    @JvmStatic
    fun dispatch(activity: Activity, action: String, actionContent: String) {
        // json 数据解析
        try {
            // Throws when the content is not valid JSON or not a JSON object, and the catch below
            // turns that into a home refresh.
            val actionContentJsonObj = JsonParser().parse(actionContent).asJsonObject
            // If globalType or funcType is missing, get returns null and asString throws, which
            // also lands in the catch. Values that are present but blank return silently instead.
            val globalType =
                actionContentJsonObj.get("globalType").asString
            val funcType = actionContentJsonObj.get("funcType").asString
            if (globalType.isNullOrBlank() || funcType.isNullOrBlank()) {
                return
            }
            // A missing data field (null data is not serialized) gives null data.
            val dataElement =
                actionContentJsonObj.get("data")
            // Object data becomes its JSON text. Primitive data keeps its JSON form, so a string
            // value abc arrives as abc wrapped in quotes, while a number 5 arrives as 5. Arrays
            // and JSON null give null.
            val data = if (dataElement?.isJsonObject == true) dataElement.asJsonObject.toString() else if (dataElement?.isJsonPrimitive == true) dataElement.asJsonPrimitive
                .toString() else null
            val actionRequest =
                ActionRequest(activity, action, actionContent, globalType, funcType, data)

            interceptorChain.dispatch(actionRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            // 跳转失败，直接拉取拉取数据
            getHomeService()?.refreshHome()
        }
    }
}
