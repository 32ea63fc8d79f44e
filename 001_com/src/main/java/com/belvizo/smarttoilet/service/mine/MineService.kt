/*
 * ARouter provider contract for the mine module. It queries user info by tenant and username,
 * fetches the current tenant user, and names the mine fragment; both queries return RxJava
 * Observables of HttpModel results.
 */
package com.belvizo.smarttoilet.service.mine

import com.alibaba.android.arouter.facade.template.IProvider
import com.talvavan.base.http.HttpModel
import com.belvizo.smarttoilet.service.mine.model.TenantUserModel
import com.belvizo.smarttoilet.service.mine.model.UserInfoModel
import io.reactivex.Observable

interface MineService : IProvider {

    fun queryUserInfoList(tenantId: String, username: String): Observable<HttpModel<List<UserInfoModel>>>

    fun getMineFragmentName(): String

    fun getTenantUser(): Observable<HttpModel<TenantUserModel>>
}
