/*
 * Hosts the alarm detail screen. It makes the status bar translucent before the view is built,
 * then places the detail fragment into the shared base container layout and passes along the
 * extras of the launching intent.
 */
package com.belvizo.smarttoilet.notice.detail.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.notice.R
import com.belvizo.smarttoilet.notice.detail.ui.fragment.AlarmInfoDetailFragment
import com.youngfeng.snake.annotations.EnableDragToClose

@EnableDragToClose(false)
@Route(path = "/notice/alarm_info_detail", extras = 1000)
class AlarmInfoDetailActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()

        setStatusBarTranslucent()
    }

    override fun getLayoutId() = R.layout.base_container

    override fun onBindView(view: View?) {

        // Adds the fragment only when no fragment of this type is found, so binding the view again
        // does not stack a second copy.
        if (findFragment(AlarmInfoDetailFragment::class.java) == null) {

            loadRootFragment(R.id.base_container,
                    AlarmInfoDetailFragment.newInstance(this.intent?.extras))
        }
    }
}
