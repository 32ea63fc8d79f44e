/*
 * Checks that the attendance screen opens through its ARouter path with its title bar and closes
 * on 返回. It also checks that after wangjl reaches home the app has two dynamic launcher shortcuts,
 * and that each shortcut's intent, passed on through ShortcutService, ends at the matching work
 * screen.
 */
package com.belvizo.smarttoilet.work

import android.content.pm.ShortcutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.shortcut.ShortcutService
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.work.attendance.ui.activity.AttendanceSignInActivity
import com.belvizo.smarttoilet.work.order.publish.ui.activity.PublishWorkOrderActivity
import com.belvizo.smarttoilet.work.order.ui.activity.WorkOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The attendance screen, and the launcher shortcuts that open work screens through message handling. */
@RunWith(AppTestRunner::class)
class WorkEntryTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun attendanceScreenOpensWithItsTitleBar() {
        val home = AppDriver.home("liby")
        ARouter.getInstance().build("/work/attendance_sign_in").navigation(home)
        val screen = AppDriver.nextActivity()
        assertTrue(screen is AttendanceSignInActivity)
        assertTrue(AppDriver.visibleTexts(screen).contains("考勤签到"))
        // Tapping the title bar's 返回 text finishes the attendance screen.
        WorkScreens.viewWithText(screen.window.decorView, "返回").performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun launcherShortcutsOpenPublishAndWorkOrders() {
        AppDriver.home("wangjl")
        val app = RuntimeEnvironment.getApplication()
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // The order of the shortcuts matters, because the loop below pairs them with target
        // screens by position.
        assertEquals(listOf("work_order_publish" to "发布工单", "work_order" to "工单"),
            shortcuts.map { it.id to it.shortLabel.toString() })

        for ((shortcut, screen) in shortcuts.zip(listOf(PublishWorkOrderActivity::class.java, WorkOrderActivity::class.java))) {
            // the launcher starts the shortcut's proxy, which hands the target to the shortcut service
            AppDriver.open(shortcut.intent!!)
            // Started services are drained until ShortcutService's start intent appears; first
            // throws if none is found before the sequence ends at null.
            val start = generateSequence { shadowOf(app).nextStartedService }
                .first { it.component?.className == ShortcutService::class.java.name }
            // Robolectric only records started services, so the test builds ShortcutService with
            // that intent and calls its start command itself to make it start the target screen.
            Robolectric.buildService(ShortcutService::class.java, start).create().startCommand(0, 1)
            assertEquals(screen, AppDriver.nextActivity().javaClass)
        }
    }
}
