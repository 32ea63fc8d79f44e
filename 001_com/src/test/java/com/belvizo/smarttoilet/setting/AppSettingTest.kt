package com.belvizo.smarttoilet.setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.R
import com.belvizo.smarttoilet.base.widget.ToggleButton
import com.belvizo.smarttoilet.login.main.activity.LoginActivity
import com.belvizo.smarttoilet.mine.MineTest
import com.belvizo.smarttoilet.service.base.getLoginService
import com.belvizo.smarttoilet.service.base.getSettingService
import com.belvizo.smarttoilet.toilet.ToiletSelectionStore
import com.belvizo.storage.KeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(AppTestRunner::class)
class AppSettingTest {
    @get:Rule
    val backend = Backend()

    /** The settings rows; check update says the version is the latest; about shows name and version; back leaves. */
    @Test
    fun settingsShowTheirRowsCheckUpdateAndAbout() {
        val settings = openSettings()
        val texts = AppDriver.visibleTexts(settings)
        assertTrue(texts.toString(), texts.containsAll(listOf("设置", "工单语音提醒", "检查更新", "已是最新版本", "清除缓存", "关于", "退出登录")))
        assertFalse("the skin row stays hidden", texts.contains("个性化"))

        row(settings, "检查更新").performClick()
        assertEquals("已是最新版本", AppDriver.lastToast())

        row(settings, "关于").performClick()
        val about = AppDriver.nextActivity()
        assertTrue(about is AboutAppActivity)
        assertTrue(AppDriver.visibleTexts(about).containsAll(listOf("关于", "智慧厕所", "版本 1.0.0")))

        // At the top of the list, back leaves the settings.
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
    }

    /** The voice-notify switch is kept in the store: after a restart it shows off and the push path stays silent. */
    @Test
    fun voiceNotifySwitchIsKeptAcrossARestart() {
        var settings = openSettings()
        assertTrue(switcher(settings).isToggleOn)
        assertTrue(getSettingService()!!.isVoiceNotifyEnabled())
        switcher(settings).performClick()
        settings.finish()

        // A new process opens the store again.
        KeyValueStore.init(RuntimeEnvironment.getApplication())
        settings = AppDriver.open(settings.intent)
        assertFalse(switcher(settings).isToggleOn)
        assertFalse(getSettingService()!!.isVoiceNotifyEnabled())
    }

    /** Clearing the cache empties the cache folders and the row shows the new size. */
    @Test
    fun clearCacheShowsTheNewSize() {
        val cacheFile = File(RuntimeEnvironment.getApplication().cacheDir, "img/cached.bin")
        cacheFile.parentFile!!.mkdirs()
        cacheFile.writeBytes(ByteArray(2048))
        val settings = openSettings()
        assertTrue(AppDriver.visibleTexts(settings).contains("2.00KB"))

        row(settings, "清除缓存").performClick()
        AppDriver.idleUntil(what = "the new cache size") { AppDriver.visibleTexts(settings).contains("0B") }
        assertEquals("操作成功", AppDriver.lastToast())
        assertFalse(cacheFile.exists())
    }

    /** Logout clears the whole session and the toilet selection, and opens the login page. */
    @Test
    fun logoutLeavesNothingOfTheSession() {
        val settings = openSettings()
        AppDriver.idleUntil(what = "the toilet selection") { ToiletSelectionStore.getToiletId().isNotEmpty() }

        row(settings, "退出登录").performClick()
        assertTrue(AppDriver.nextActivity() is LoginActivity)
        val login = getLoginService()!!
        assertFalse(login.isLoggedIn())
        assertEquals(listOf("", "", "", "", "", null),
            listOf(login.getToken(), login.getUsername(), login.getTenantId(), login.getRole(), login.getRealName(), login.getDefaultAreaId()))
        assertEquals("", ToiletSelectionStore.getToiletId())
        assertEquals("", ToiletSelectionStore.getToiletName())
    }

    /** Home's mine tab, then its settings button. */
    private fun openSettings(): Activity {
        val home = MineTest.openMineTab("liby")
        home.findViewById<View>(R.id.mine_setting).performClick()
        return AppDriver.nextActivity()
    }

    private fun switcher(settings: Activity): ToggleButton = row(settings, "工单语音提醒").findViewById(R.id.switcher)

    /** The list row that shows [name]. */
    private fun row(settings: Activity, name: String): View {
        val list = settings.findViewById<RecyclerView>(R.id.base_refresh_list)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (AppDriver.texts(row).contains(name)) return row
        }
        throw AssertionError("no row $name in " + AppDriver.visibleTexts(settings))
    }
}
