/*
 * Hosts the home screen inside the base container layout. initBeforeView makes the status bar
 * translucent before the view is built, and onCreate starts the injected notice service.
 * onBindView adds HomeMainFragment as the root fragment and binds this activity to the fragment
 * stack manager with DoubleBackDelegateFragment.
 */
package com.belvizo.smarttoilet.home.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.lifecycle.FragmentStackManager
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.base.ui.fragment.DoubleBackDelegateFragment
import com.belvizo.smarttoilet.home.R
import com.belvizo.smarttoilet.home.main.fragment.HomeMainFragment
import com.belvizo.smarttoilet.service.notice.NoticeService

/**
 * 功能：首页
 */
@Route(path = "/home/home", extras = 1000)
class HomeActivity : BaseActivity() {

    /**
     * When this stays null, the call in onCreate is skipped and no notice service is started.
     */
    @Autowired(name = "/notices/main")
    @JvmField
    var noticeService: NoticeService? = null

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so the notice push service is started
        // each time this activity is built.
        noticeService?.startNoticeService()
    }

    override fun getLayoutId(): Int {
        return R.layout.base_container
    }

    override fun onBindView(contentView: View?) {
        // Loading is skipped when a HomeMainFragment is already found, such as one restored after
        // recreation, so only one root is added.
        if (findFragment(HomeMainFragment::class.java) == null) {
            loadRootFragment(R.id.base_container, HomeMainFragment.newInstance())
        }
        FragmentStackManager.getInstance().bind(this, DoubleBackDelegateFragment::class.java)
    }
}
