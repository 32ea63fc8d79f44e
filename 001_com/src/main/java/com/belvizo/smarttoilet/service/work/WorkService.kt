package com.belvizo.smarttoilet.service.work

import android.app.Activity

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.service.base.CommingSoonRouter
import com.belvizo.smarttoilet.service.base.RouteSource
import com.belvizo.smarttoilet.service.work.model.AreaChooseModel

import io.reactivex.Observable

/**
 * 工单服务
 *
 */
interface WorkService : IProvider, CommingSoonRouter {
    /**
     * 获取当前工单服务名称
     */
    fun getWorkFragmentName(): String

    /**
     * 进入工单中心，可单页面可列表页面
     */
    fun goWorkOrderDetail(
        activity: Activity,
        workOrderId: String,
        source: RouteSource = RouteSource.NORMAL,
        callback: NavigationCallback? = null
    )

    /**
     * 获取当前用户可选择的厕所列表分组信息
     */
    fun getAreaChooseList(): Observable<HttpModel<List<AreaChooseModel>>>
}
