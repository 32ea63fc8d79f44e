package com.belvizo.smarttoilet.notice

import android.app.Application
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.google.gson.JsonParser
import com.belvizo.log.log
import com.belvizo.smarttoilet.service.base.RouteSource
import com.belvizo.smarttoilet.service.base.getMessageHandleService
import com.belvizo.smarttoilet.service.base.getWorkService
import com.belvizo.smarttoilet.service.msghandle.ActionInterceptor
import com.belvizo.smarttoilet.service.msghandle.ActionRequest

class NoticeModuleApplication : Application(){

    /**
     * Only funcTypes listed here are claimed by the interceptor below; a type added here also
     * needs its own branch in onIntercept, or it is claimed and then ignored.
     */
    private val mFuncTypes: List<String> by lazy {
        arrayListOf<String>().apply {
            add("work_order_detail")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // When the message handle service is null, no interceptor is registered and notice actions
        // are not routed from here.
        getMessageHandleService()?.registerActionInterceptor(object :
            ActionInterceptor {

            override fun shouldIntercept(request: ActionRequest): Boolean {
                // Requests of any other globalType are never intercepted, whatever their funcType.
                return if (request.globalType == "notice") {
                    mFuncTypes.contains(request.funcType)
                } else {
                    false
                }
            }

            override fun onIntercept(request: ActionRequest) {
                val jsonElement = JsonParser().parse(request.data)
                // Data that parses to an array or a primitive is dropped without navigating.
                if (jsonElement.isJsonObject) {
                    val jsonArgs = jsonElement.asJsonObject
                    when (request.funcType) {
                        "work_order_detail" -> {
                            val id = jsonArgs.get("args_work_order_id")
                            // A missing or non-primitive args_work_order_id means no navigation
                            // happens.
                            if (id?.isJsonPrimitive == true) {
                                val workOrderId = id.asString
                                getWorkService()?.goWorkOrderDetail(
                                    request.activity,
                                    workOrderId,
                                    RouteSource.NOTIFICATION,
                                    object : NavCallback() {
                                        override fun onArrival(postcard: Postcard) {
                                            log("跳转工单详情成功")
                                        }
                                    })
                            }
                        }
                    }
                }
            }
        })
    }

}
