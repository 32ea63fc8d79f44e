/*
 * Hosts PersonnelChooseFragment behind the "/work/personnel_choose" route, with drag-to-close
 * turned off. The status bar is made translucent before the view is built. onBindView then loads
 * the fragment into base_container, building it from the launching intent's extras.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.ui.fragment.PersonnelChooseFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 人員選擇的Activity
 *
 */
@Route(path = "/work/personnel_choose", extras = 1000)
@EnableDragToClose(false)
class PersonnelChooseActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View?) {
        if (findFragment(PersonnelChooseFragment::class.java) == null) {
            // The intent's extras, which may be null, go unchanged to the fragment factory. Any
            // arguments routed to this Activity reach the fragment this way, and only when no
            // instance of it exists yet.
            loadRootFragment(R.id.base_container, PersonnelChooseFragment.Factory.newInstance(intent?.extras))
        }
    }
}
