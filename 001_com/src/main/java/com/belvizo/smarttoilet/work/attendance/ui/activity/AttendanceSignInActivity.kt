/*
 * Hosts the attendance sign-in screen: it makes the status bar translucent before the view exists,
 * inflates a bare container and loads an AttendanceSignInFragment, passing along the intent's
 * extras.
 */
package com.belvizo.smarttoilet.work.attendance.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.work.R
import com.belvizo.smarttoilet.work.attendance.ui.fragment.AttendanceSignInFragment

@Route(path = "/work/attendance_sign_in")
class AttendanceSignInActivity : BaseActivity() {

    override fun initBeforeView() {
        super.initBeforeView()
        //设置沉浸式状态栏
        setStatusBarTranslucent()
    }

    override fun getLayoutId(): Int {
        return R.layout.base_container
    }

    override fun onBindView(view: View) {
        // Loads only when no instance is found, so a repeated bind does not add a second fragment.
        if (findFragment(AttendanceSignInFragment::class.java) == null) {
            loadRootFragment(R.id.base_container, AttendanceSignInFragment.newInstance(intent?.extras))
        }
    }


}
