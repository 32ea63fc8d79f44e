/*
 * Posts the account and password to the login URL with OkGo and returns the parsed response as an
 * RxJava Observable.
 */
package com.belvizo.smarttoilet.login.http

import com.belvizo.smarttoilet.base.api.ApiUrl
import com.belvizo.smarttoilet.base.http.GsonResponseConverter
import com.belvizo.smarttoilet.login.LoginSessionStore
import com.belvizo.smarttoilet.login.loginUrl
import com.belvizo.smarttoilet.login.main.model.LoginModel
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.talvavan.base.http.HttpModel
import io.reactivex.Observable

class LoginPresenter {

    companion object {
        private val TAG = LoginPresenter::class.java.simpleName
    }

    /**
     * 账号登录; 登录成功后先保存登录信息, 再交给调用方.
     */
    fun login(account: String, password: String): Observable<HttpModel<LoginModel>> {
        // The anonymous TypeToken keeps the generic type HttpModel<LoginModel> at runtime, so the
        // converter receives the full nested type.
        val type = object : TypeToken<HttpModel<LoginModel>>() {}.type
        val httpParams = HttpParams()
        httpParams.put("username", account)
        httpParams.put("password", password)
        // The request is tagged with the class's simple name, which lets OkGo find this call by
        // its tag.
        return OkGo.post<HttpModel<LoginModel>>(ApiUrl.loginUrl())
            .tag(TAG)
            .params(httpParams)
            .converter(GsonResponseConverter<HttpModel<LoginModel>>(type))
            .adapt(ObservableBody())
            .doOnNext { model -> model.data?.takeIf { model.success() }?.let { LoginSessionStore.save(it) } }
    }
}
