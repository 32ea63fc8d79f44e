/*
 * Hosts the app settings screen. The routed activity makes the status bar translucent before views
 * are built, uses a bare container layout, and puts an AppSettingFragment into that container.
 */
package com.belvizo.smarttoilet.setting.main.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.setting.R
import com.belvizo.smarttoilet.setting.main.ui.fragment.AppSettingFragment
import com.youngfeng.snake.annotations.EnableDragToClose

@Route(path = "/setting/app", extras = 1000)
@EnableDragToClose(false)
class AppSettingActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }
    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(rootView: View?) {
        // Loading only when no AppSettingFragment is found keeps a second copy from being added,
        // for example when one was restored after recreation.
        if (findFragment(AppSettingFragment::class.java) == null) {
            loadRootFragment(R.id.base_container, AppSettingFragment.newInstance())
        }
    }
}
