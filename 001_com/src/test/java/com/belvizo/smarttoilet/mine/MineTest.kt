package com.belvizo.smarttoilet.mine

import android.app.Activity
import android.view.View
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.R
import com.belvizo.smarttoilet.setting.main.ui.activity.AppSettingActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner

@RunWith(AppTestRunner::class)
class MineTest {
    @get:Rule
    val backend = Backend()

    /** The mine tab shows the user's card from the server; its top-bar button opens the settings. */
    @Test
    fun mineTabShowsTheUserCardAndOpensSettings() {
        val home = openMineTab("wangjl")
        AppDriver.idleUntil(what = "the user card") { AppDriver.visibleTexts(home).contains("负责东区、西区公厕的管理与派单") }
        val texts = AppDriver.visibleTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("我的", "王经理", "管理员")))

        home.findViewById<View>(R.id.mine_setting).performClick()
        assertTrue(AppDriver.nextActivity() is AppSettingActivity)
    }

    companion object {
        /** Logs [user] in, starts the app from its launcher and chooses the mine tab of home. */
        fun openMineTab(user: String): Activity {
            val home = AppDriver.home(user)
            home.findViewById<View>(R.id.tab_mine).performClick()
            AppDriver.idleFor(300)
            return home
        }
    }
}
