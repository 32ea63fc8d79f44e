/*
 * Hosts AreaChooseFragment as the only screen behind the "/work/area_choose" route, with
 * drag-to-close turned off. initBeforeView makes the status bar translucent before the view
 * exists. The base_container layout gives onBindView the container that the fragment is loaded
 * into.
 */
package com.belvizo.smarttoilet.work.order.publish.ui.activity

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.order.publish.ui.fragment.AreaChooseFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 區域選擇的Activity
 *
 */
@Route(path = "/work/area_choose", extras = 1000)
@EnableDragToClose(false)
class AreaChooseActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()   // 狀態欄透明處理
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View?) {
        // The fragment is loaded only when none of this class is found yet, so a second bind never
        // stacks another copy on top.
        if (findFragment(AreaChooseFragment::class.java) == null) {
            loadRootFragment(R.id.base_container, AreaChooseFragment.newInstance())
        }
    }

}
