/*
 * Screen that shows the application name and its version. Other screens open it through launch,
 * which needs only a calling Activity.
 */
package com.belvizo.smarttoilet.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belvizo.app.util.getAppVersionName
import com.belvizo.app.util.getApplicationName
import com.belvizo.smarttoilet.base.core.BaseActivity
import com.belvizo.smarttoilet.base.ext.click
import com.belvizo.smarttoilet.base.ext.setStatusBarTranslucent
import com.belvizo.smarttoilet.base.widget.TopBar

/**
 * 关于: 应用名称与版本
 */
class AboutAppActivity : BaseActivity() {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AboutAppActivity::class.java))
        }
    }

    override fun initBeforeView() {
        super.initBeforeView()
        setStatusBarTranslucent()
    }

    override fun getLayoutId() = R.layout.setting_about_app_activity

    override fun onBindView(rootView: View?) {
        findViewById<TopBar>(R.id.top_bar).apply {
            // The back button on the top bar only finishes this screen, returning to whichever
            // activity started it.
            addLeftBackImageButton().click { finish() }
            setTitle(R.string.setting_about)
        }
        findViewById<TextView>(R.id.app_name).text = getApplicationName()
        // The version name is passed as the format argument of the setting_app_version string
        // resource, so the wording around it comes from the resource.
        findViewById<TextView>(R.id.app_version).text = getString(R.string.setting_app_version, getAppVersionName())
    }
}
