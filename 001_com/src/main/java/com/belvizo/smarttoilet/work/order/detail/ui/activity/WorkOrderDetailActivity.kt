/*
 * Hosts the work order detail screen: the activity makes the status bar translucent and inflates a
 * bare container, then places a WorkOrderDetailFragment in it. The fragment gets the launch
 * Intent's extras as its arguments.
 */
package com.belvizo.smarttoilet.work.order.detail.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.detail.ui.fragment.WorkOrderDetailFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 工单详情
 */
@Route(path = "/work/detail", extras = 1000)
@EnableDragToClose(false)
class WorkOrderDetailActivity : BaseActivity() {
    override fun initBeforeView() {
        super.initBeforeView()
        this.setStatusBarTranslucent()
    }

    override fun getLayoutId(): Int
        = R.layout.base_container

    override fun onBindView(view: View?) {
        // Skips loading when a fragment of this type is already attached, as after recreation, so
        // a second copy is not stacked.
        if (findFragment(WorkOrderDetailFragment::class.java) == null) {
            loadRootFragment(
                R.id.base_container,
                WorkOrderDetailFragment.newInstance(intent?.extras)
            )
        }
    }
}
