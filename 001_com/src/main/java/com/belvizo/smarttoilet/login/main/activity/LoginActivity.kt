/*
 * Hosts the account login screen by inflating one container layout and, when the view binds,
 * placing the account login fragment there as its root.
 */
package com.belvizo.smarttoilet.login.main.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.login.R
import com.belvizo.smarttoilet.login.main.fragment.AccountLoginFragment

// 登录主界面
@Route(path = "/login/login")
class LoginActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.base_container
    }

    override fun onBindView(view: View) {
        // Loading is skipped if the fragment is already present, so recreating the activity adds
        // no duplicate.
        if (findFragment(AccountLoginFragment::class.java) == null) {
            loadRootFragment(
                R.id.base_container,
                AccountLoginFragment.create()
            )
        }
    }
}
