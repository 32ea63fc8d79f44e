/*
 * Collects an account and password, logs in through the presenter, and on success asks the home
 * service to open home, closing the host activity once it arrives. The two services are fields
 * filled by route name, the presenter and loading controller come lazily from Koin, and the views
 * are bound lazily by id. A user who is already logged in is sent home straight from onCreate,
 * before any view is bound.
 */
package com.belvizo.smarttoilet.login.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.belvizo.smarttoilet.base.core.BaseFragment
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.doOnSubscribeUi
import com.belvizo.smarttoilet.base.ext.handleResponseWithNetworkCheck
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.ext.lifecycle
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.base.ext.showNetworkError
import com.belvizo.smarttoilet.base.ext.toastAppRes
import com.belvizo.smarttoilet.base.util.WaitLoadingController
import com.belvizo.smarttoilet.login.R
import com.belvizo.smarttoilet.login.http.LoginPresenter
import com.belvizo.smarttoilet.service.home.HomeService
import com.belvizo.smarttoilet.service.login.LoginService
import kotterknife.bindView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

// 账号登录主界面
class AccountLoginFragment : BaseFragment() {

    companion object {
        fun create(): AccountLoginFragment {
            return AccountLoginFragment()
        }
    }

    /**
     * Both services stay null if no injection runs; then the logged-in check counts as false and
     * navigation does nothing.
     */
    @Autowired(name = "/logins/main")
    @JvmField
    var loginService: LoginService? = null

    @Autowired(name = "/homes/main")
    @JvmField
    var homeService: HomeService? = null

    private val vAccountInput by bindView<EditText>(R.id.account_input)
    private val vPwdInput by bindView<EditText>(R.id.pwd_input)
    private val vLoginNow by bindView<TextView>(R.id.login_now)

    private val mLoginPresenter by inject<LoginPresenter>()

    /**
     * Built on first use with the host activity and lifecycle owner, so it must first be used
     * while the fragment is attached.
     */
    private val mWaitController by inject<WaitLoadingController> {
        parametersOf(activity, getLifecycleOwner())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (loginService?.isLoggedIn() == true) {
            // 已登录
            navigateToHome()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_account_login_fragment
    }

    override fun onBindView(view: View) {
        setStatusBarTranslucent()
        vLoginNow.click {
            val account = vAccountInput.text.toString()
            // Input that is blank, including whitespace only, shows a hint toast and returns
            // before any request is made.
            if (account.isBlank()) {
                toastAppRes(R.string.login_account_input_hint)
                return@click
            }
            val password = vPwdInput.text.toString()
            if (password.isBlank()) {
                toastAppRes(R.string.login_pwd_input_hint)
                return@click
            }
            // The loading dialog shows when the stream is subscribed, results are delivered on the
            // main thread, and the stream is tied to the view's lifecycle.
            mLoginPresenter.login(account, password)
                .doOnSubscribeUi { mWaitController.showLoading() }
                .ioToMain()
                .lifecycle(getLifecycleOwner())
                .subscribe({
                    mWaitController.dismissLoading()
                    if (handleResponseWithNetworkCheck(it)) {
                        // 登录成功跳转首页
                        navigateToHome()
                    }
                }, {
                    // Any stream error dismisses the dialog and shows a generic network error.
                    it.printStackTrace()
                    mWaitController.dismissLoading()
                    showNetworkError()
                })
        }
    }

    // 跳转首页
    private fun navigateToHome() {
        // Does nothing when the fragment is detached, and the activity is finished only on
        // arrival, so a route that fails leaves login open.
        activity?.also { act ->
            homeService?.openHome(act,object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    act.finish()
                }
            })
        }
    }
}
