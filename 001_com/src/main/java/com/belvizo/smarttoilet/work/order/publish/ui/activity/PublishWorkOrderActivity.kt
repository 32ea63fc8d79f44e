/*
 * Hosts PublishWorkOrderFragment behind the "/work/publish_work_order" route, with drag-to-close
 * turned off. The status bar is made translucent in initBeforeView, before the layout is inflated.
 * onBindView places the fragment, built by createInstance, into base_container.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.ui.fragment.PublishWorkOrderFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 發布工單的Activity
 *
 */
@Route(path = "/work/publish_work_order", extras = 1000)
@EnableDragToClose(false)
class PublishWorkOrderActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()   // 狀態欄透明處理
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View?) {
        // The fragment is created only when none is found, so rebinding reuses the existing
        // instance instead of adding a duplicate.
        if (findFragment(PublishWorkOrderFragment::class.java) == null) {
            loadRootFragment(R.id.base_container, PublishWorkOrderFragment.createInstance())
        }
    }

}
