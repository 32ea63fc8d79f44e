package com.belvizo.smarttoilet

import com.alibaba.android.arouter.launcher.ARouter

// Routes to the welcome screen.
object OpenWelcome : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/app/welcome").navigation()
    }
}
