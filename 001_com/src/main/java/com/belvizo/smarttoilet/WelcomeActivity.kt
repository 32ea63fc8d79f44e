/*
 * Splash screen at the route /app/welcome. After a 1.5-second timer that delivers on the main
 * thread, it asks the home service to open the home screen. It finishes itself once that
 * navigation arrives or is interrupted. Both services are nullable fields marked for ARouter
 * autowiring, and if either is null nothing opens and the activity stays up. The timer
 * subscription is kept in disposable so onDestroy can cancel a pending tick.
 */
package com.belvizo.smarttoilet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.fixFirstLauncher
import com.belvizo.smarttoilet.base.ext.ioToMain
import com.belvizo.smarttoilet.base.util.rx.TimerUtils
import com.belvizo.smarttoilet.service.home.HomeService
import com.belvizo.smarttoilet.service.login.LoginService
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/app/welcome")
class WelcomeActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "/logins/main")
    var loginService: LoginService? = null

    @JvmField
    @Autowired(name = "/homes/main")
    var homeService: HomeService? = null

    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.base_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fixFirstLauncher()
    }

    override fun onDestroy() {
        super.onDestroy()
        val current = disposable
        // Disposing only a live subscription stops the timer from firing after the activity is
        // destroyed.
        if (current != null && !current.isDisposed) {
            current.dispose()
        }
    }

    @SuppressLint("AutoDispose")
    override fun onBindView(view: View) {
        disposable = TimerUtils
                .timer(1500, TimeUnit.MILLISECONDS)
                .ioToMain()
                .subscribe {
                    // loginService is only tested for null here, and its value is not used.
                    loginService?.let {
                        homeService?.openHome(fragmentActivity, object : NavCallback() {
                            // The splash closes only after the home route is reached, so it stays
                            // visible until then.
                            override fun onArrival(postcard: Postcard) {
                                closeActivity()
                            }

                            override fun onInterrupt(postcard: Postcard) {
                                super.onInterrupt(postcard)
                                closeActivity()
                            }
                        })
                    }
                }
    }

    private fun closeActivity() {
        fragmentActivity.finish()
    }
}
