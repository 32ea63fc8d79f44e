/*
 * Hosts the full work-order list by placing an AllWorkOrderFragment in the shared base_container
 * layout, after making the status bar translucent before the view is built.
 */
package com.belvizo.smarttoilet.work.order.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.ui.fragment.AllWorkOrderFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 全部工单列表，承载 [AllWorkOrderFragment]。
 */
@EnableDragToClose(false)
@Route(path = "/work/all_work_order", extras = 1000)
class AllWorkOrderActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }

    override fun getLayoutId(): Int = R.layout.base_container

    override fun onBindView(view: View) {
        // A fragment already restored into the container is reused, so a recreated activity does
        // not stack a second copy.
        findFragment(AllWorkOrderFragment::class.java) ?: run {
            loadRootFragment(R.id.base_container, AllWorkOrderFragment.create())
        }
    }
}
