/*
 * Hosts the toilet detail screen under the route "/toilet/detail", making the status bar
 * translucent before the layout is set up and then placing a ToiletDetailFragment, built from the
 * intent extras, in the base container.
 */
package com.belvizo.smarttoilet.toilet.detail.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.toilet.R
import com.belvizo.smarttoilet.toilet.detail.ui.fragment.ToiletDetailFragment
import com.youngfeng.snake.annotations.EnableDragToClose

/**
 * 本类描述：厕所详情Activity
 */
@EnableDragToClose(false)
@Route(path = "/toilet/detail", extras = 1000)
class ToiletDetailActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View) {
        // If the fragment is already present, loading another would put a second copy on top of
        // it.
        if (findFragment(ToiletDetailFragment::class.java) != null) return
        loadRootFragment(R.id.base_container, ToiletDetailFragment.newInstance(intent?.extras))
    }

}
