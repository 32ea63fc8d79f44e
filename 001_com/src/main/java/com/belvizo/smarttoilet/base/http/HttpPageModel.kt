/*
 * Holds one server page for Gson: the current page, the page size, the total count and a generic
 * data payload, of which only data can be set from outside.
 */
package com.belvizo.smarttoilet.base.http

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * 服务端分页信息
 */
open class HttpPageModel<T> : Serializable {
    @Expose
    var current = 0//当前页
        private set

    @Expose
    open var data: T? = null//列表数据（细节在返回结果中再行明确）

    @Expose
    var pageSize = 0//页面大小
        private set

    @Expose
    var total = 0//总条目数
        private set

    companion object {
        /**
         * Fixed serial id for Java serialization.
         */
        private const val serialVersionUID = -8591987583696258173L
    }
}
