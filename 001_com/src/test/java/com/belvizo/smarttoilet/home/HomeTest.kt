/*
 * Robolectric tests of the home screen, opened through AppDriver while the Backend rule answers
 * the app's requests. Each test opens home as a given user, taps tabs and reads views by id to
 * check the pager, the refresh layout, the badge dots, the notification-permission prompt and the
 * exit-on-second-back behaviour. The tab test depends on call order: it visits the tabs last to
 * first so the home tab ends up chosen, then waits for that page to settle before tapping it
 * again. The dot test saves a notice for wangjl before home opens, so the notice dot has a count
 * to show.
 */
package com.belvizo.smarttoilet.home

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.base.widget.dot.DotContainer
import com.belvizo.smarttoilet.service.base.getNoticeService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class HomeTest {
    @get:Rule
    val backend = Backend()

    /**
     * Defaults to liby; the dot test passes wangjl instead.
     */
    private fun home(user: String = "liby"): Activity = AppDriver.home(user)

    private fun tab(home: Activity, id: Int) = home.findViewById<LingJiRadioButton>(id)

    @Test
    fun tabsShowTheServicesPagesAndASecondTapRefreshesThePage() {
        val home = home()
        val pager = home.findViewById<ViewPager2>(R.id.pager)
        // Four pages, one for each tab listed below.
        assertEquals(4, pager.adapter!!.itemCount)
        val pages = listOf(R.id.tab_home, R.id.tab_work, R.id.tab_notice, R.id.tab_mine)
        // withIndex is applied before reversed, so each tab keeps its pager position: tab_mine
        // checks index 3 first and tab_home checks 0 last. Ending on tab_home makes the later tap
        // a second tap on the tab already chosen.
        for ((index, id) in pages.withIndex().reversed()) {
            tab(home, id).performClick()
            AppDriver.idleFor(200)
            assertEquals(index, pager.currentItem)
            assertTrue(tab(home, id).isChecked)
        }
        val refresh = home.findViewById<SmartRefreshLayout>(com.belvizo.smarttoilet.base.R.id.base_refresh_layout)
        // Waiting for the first load to finish matters: the Refreshing state checked after the tap
        // can then only come from that tap.
        AppDriver.idleUntil(what = "the toilet page loaded") { refresh.state == RefreshState.None }
        tab(home, R.id.tab_home).performClick()
        // Checked straight after the click with no idling, so the second tap starts the refresh at
        // once.
        assertEquals(RefreshState.Refreshing, refresh.state)
        AppDriver.idleUntil(what = "the refresh finished") { refresh.state == RefreshState.None }
    }

    @Test
    fun dotsShowTheWorkCountAndTheNoticeCacheUntilTheNoticeTabIsChosen() {
        // Saved before home opens, so the notice dot is already showing when the screen first
        // draws.
        getNoticeService()!!.saveNotice("wangjl", "msg-1")
        val home = home("wangjl")
        val workDot = home.findViewById<DotContainer>(R.id.tab_work_dot)
        val noticeDot = home.findViewById<DotContainer>(R.id.tab_notice_dot)
        // all of wangjl's unfinished orders, as on the work-order tool's dot: 2 of today and 1 older
        AppDriver.idleUntil(what = "the work dot") { workDot.isShown && AppDriver.texts(workDot!!) == listOf("3") }
        assertTrue(noticeDot.isShown)
        tab(home, R.id.tab_notice).performClick()
        // Choosing the notice tab hides its dot and resets the stored count, which the service
        // returns as the string "0".
        assertFalse(noticeDot.isShown)
        assertEquals("0", getNoticeService()!!.getNoticeCount("wangjl"))
    }

    @Test
    fun promptsForNotificationPermissionWhenOffAndExitsOnASecondBack() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notifications are switched off on the shadow manager before home opens, so home finds
        // them off and prompts.
        shadowOf(manager).setNotificationsEnabled(false)
        val home = home()
        // Gives home 700 ms of idle time to show the prompt before the latest dialog is read.
        AppDriver.idleFor(700)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(home.getString(R.string.home_not_open_notification_permission_tip),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idleFor(100)
        // The positive button starts the app-notification settings screen; nextStartedActivity
        // takes that intent from Robolectric's queue.
        val settings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)

        // The first back only shows the exit toast and leaves the activity running; the second
        // back finishes it.
        home.onBackPressed()
        assertEquals(home.getString(com.belvizo.smarttoilet.base.R.string.base_exit_tip), AppDriver.lastToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
