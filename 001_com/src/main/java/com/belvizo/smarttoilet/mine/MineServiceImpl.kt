/*
 * Exposes the mine module through MineService, registered with ARouter at /mines/main so other
 * modules can look it up by path. Both data calls go to one MinePresenter, which returns OkGo
 * requests as Rx Observables and leaves subscribing to the caller.
 */
package com.belvizo.smarttoilet.mine

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.mine.http.MinePresenter
import com.belvizo.smarttoilet.mine.main.ui.fragment.MineFragment
import com.belvizo.smarttoilet.service.mine.MineService
import com.belvizo.smarttoilet.service.mine.model.TenantUserModel
import com.belvizo.smarttoilet.service.mine.model.UserInfoModel
import io.reactivex.Observable
import kotlin.LazyThreadSafetyMode

@Route(path = "/mines/main", name = "我的服务")
class MineServiceImpl: MineService{

    /**
     * The presenter is built on first use, and NONE means the lazy initializer takes no lock.
     */
    private val minePresenter by lazy(LazyThreadSafetyMode.NONE) {
        MinePresenter()
    }

    override fun init(context: Context?) {

    }

    /**
     * Returns MineFragment's class name.
     */
    override fun getMineFragmentName() = MineFragment::class.java.name

    /**
     * The name says tenant user, but this returns the request to the userMsg endpoint, typed as
     * TenantUserModel.
     */
    override fun getTenantUser(): Observable<HttpModel<TenantUserModel>> {
        return minePresenter.getUserInfo()
    }

    override fun queryUserInfoList(
        tenantId: String,
        username: String
    ): Observable<HttpModel<List<UserInfoModel>>> {
        // The arguments are passed in the same order, with tenantId first and username second.
        return minePresenter.getTenantUserList(tenantId,username)
    }
}
