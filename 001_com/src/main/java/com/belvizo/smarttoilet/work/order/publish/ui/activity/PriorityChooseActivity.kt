/*
 * Hosts PriorityChooseFragment behind the "/work/priority_choose" route, with drag-to-close turned
 * off. initBeforeView makes the status bar translucent before the view exists. onBindView loads
 * the fragment into base_container.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.ui.fragment.PriorityChooseFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 优先级选择的Activity
 */
@Route(path = "/work/priority_choose", extras = 1000)
@EnableDragToClose(false)
class PriorityChooseActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()   // 状态栏透明处理
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View?) {
        // The existence check keeps a second bind from adding another PriorityChooseFragment on
        // top of the first.
        if (findFragment(PriorityChooseFragment::class.java) == null) {
            loadRootFragment(R.id.base_container, PriorityChooseFragment.newInstance())
        }
    }
}
