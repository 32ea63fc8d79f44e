/*
 * Hosts ToiletChooseFragment behind the "/work/toilet_choose" route, with drag-to-close turned
 * off. The status bar is made translucent before the view is built. onBindView loads the fragment
 * into base_container and forwards the launching intent's extras to it.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.ui.fragment.ToiletChooseFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 廁所選擇的Activity
 *
 */
@Route(path = "/work/toilet_choose", extras = 1000)
@EnableDragToClose(false)
class ToiletChooseActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View?) {
        if (findFragment(ToiletChooseFragment::class.java) == null) {
            // The extras, which may be null, pass through unchanged, and the fragment is only
            // created when no instance of it exists yet.
            loadRootFragment(R.id.base_container, ToiletChooseFragment.newInstance(intent?.extras))
        }
    }
}
