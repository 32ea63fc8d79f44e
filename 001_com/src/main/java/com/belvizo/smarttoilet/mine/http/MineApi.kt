/*
 * Builds the mine module's GET requests with OkGo. Each request carries the caller's tag, so
 * requests with that tag can be cancelled as a group. Gson parses each response body into an
 * HttpModel wrapper, and the request is adapted to an Observable that emits that body once
 * subscribed.
 */
package com.belvizo.smarttoilet.mine.http

import com.google.gson.reflect.TypeToken
import com.talvavan.base.http.HttpModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.belvizo.smarttoilet.base.api.ApiUrl
import com.belvizo.smarttoilet.base.http.GsonResponseConverter
import com.belvizo.smarttoilet.mine.tenantUserListUrl
import com.belvizo.smarttoilet.mine.userInfoUrl
import com.belvizo.smarttoilet.service.mine.model.TenantUserModel
import com.belvizo.smarttoilet.service.mine.model.UserInfoModel
import io.reactivex.Observable

class MineApi {
    companion object {

        fun getUserInfo(tag:String): Observable<HttpModel<TenantUserModel>>{
            // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
            // needs to parse the nested TenantUserModel.
            val type = object : TypeToken<HttpModel<TenantUserModel>>() {}.type
            return OkGo.get<HttpModel<TenantUserModel>>(ApiUrl.userInfoUrl())
                .tag(tag)
                .converter(GsonResponseConverter<HttpModel<TenantUserModel>>(type))
                .adapt(ObservableBody())
        }

        fun getTenantUserList(
            tag: String,
            tenantId: String,
            username: String
        ): Observable<HttpModel<List<UserInfoModel>>> {
            val type = object : TypeToken<HttpModel<List<UserInfoModel>>>() {}.type
            // On a GET, these are appended to the URL as query parameters.
            val httpParams = HttpParams()
            httpParams.put("username",username)
            httpParams.put("tenantId",tenantId)
            return OkGo.get<HttpModel<List<UserInfoModel>>>(ApiUrl.tenantUserListUrl())
                .tag(tag)
                .params(httpParams)
                .converter(GsonResponseConverter<HttpModel<List<UserInfoModel>>>(type))
                .adapt(ObservableBody())
        }

    }

}
