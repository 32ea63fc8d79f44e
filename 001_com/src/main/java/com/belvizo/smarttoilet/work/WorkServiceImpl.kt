/*
 * Exposes the work module through WorkService as an ARouter service registered at "/works/main".
 * It reports WorkFragment's fully qualified class name and forwards work-order detail navigation
 * to RouteNavigator. The area list request goes to a lazily created WorkPresenter, so init has
 * nothing to prepare.
 */
package com.belvizo.smarttoilet.work

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.service.base.DefaultCommingSoonRouter
import com.belvizo.smarttoilet.service.base.RouteSource
import com.belvizo.smarttoilet.service.work.WorkService
import com.belvizo.smarttoilet.service.work.model.AreaChooseModel
import com.belvizo.smarttoilet.work.main.ui.fragment.WorkFragment
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import io.reactivex.Observable

/**
 * 工作服务实现
 */
@Route(path = "/works/main", name = "工作服务")
class WorkServiceImpl : DefaultCommingSoonRouter(), WorkService {
    /**
     * The presenter is created on the first getAreaChooseList call and reused for every later
     * call.
     */
    private val mWorkPresenter by lazy {
        WorkPresenter()
    }

    override fun init(context: Context?) {

    }

    override fun getWorkFragmentName(): String {
        return WorkFragment::class.java.name
    }

    /**
     * Here source has no default, so the caller must supply it; the arguments are passed on
     * unchanged.
     */
    override fun goWorkOrderDetail(activity: Activity, workOrderId: String, source: RouteSource,callback: NavigationCallback?) {
        RouteNavigator.navigateToWorkOrderDetail(activity, workOrderId, source, callback)
    }

    override fun getAreaChooseList(): Observable<HttpModel<List<AreaChooseModel>>> {
        return mWorkPresenter.getAreaList()
    }
}
