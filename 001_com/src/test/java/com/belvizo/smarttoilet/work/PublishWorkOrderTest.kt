/*
 * Covers publishing a work order as wangjl in two ways. The first walks the whole path from the
 * order list through the area, toilet, handler, deadline and priority choosers to confirm, then
 * reads the stored order back through WorkPresenter. The second checks the form's validation
 * messages in order, feeding chooser results straight into
 * PublishWorkOrderFragment.onActivityResult instead of opening chooser screens. tap() waits out
 * the tap-drop window before each click and idles briefly after it.
 */
package com.belvizo.smarttoilet.work

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.work.order.publish.ui.fragment.PublishWorkOrderFragment
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Publishing a work order through its choosers; the checks speak in their order. */
@RunWith(AppTestRunner::class)
class PublishWorkOrderTest {
    @get:Rule
    val backend = Backend()

    private fun tap(screen: Activity, id: Int) {
        AppDriver.idleFor(350) // taps on one view within 300 ms are dropped
        screen.findViewById<View>(id).performClick()
        // The short idle lets the click's effects, such as a started chooser or a toast, happen
        // before the next step looks for them.
        AppDriver.idleFor(50)
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun managerPublishesAnOrderToAHandler() {
        val home = AppDriver.home("wangjl")
        RouteNavigator.navigateToWorkOrder(home)
        val list = AppDriver.nextActivity()
        WorkScreens.awaitOrders(list, "1", "2", "4")
        tap(list, R.id.work_publish)
        val publish = AppDriver.nextActivity()
        assertEquals("中", text(publish, R.id.priority))
        publish.findViewById<EditText>(R.id.work_content_edit).setText("清洗洗手台")

        tap(publish, R.id.area_layout)
        WorkScreens.choose(publish) { WorkScreens.tapRow(it, "东区") }
        tap(publish, R.id.toilet_layout)
        WorkScreens.choose(publish) { WorkScreens.tapRow(it, "东区二号公厕") }
        tap(publish, R.id.handler_layout)
        WorkScreens.choose(publish) {
            WorkScreens.tapRow(it, "赵保洁")
            // The handler chooser is expected not to offer the publisher, 王经理, as a handler.
            assertTrue("the publisher is not offered", AppDriver.visibleTexts(it).contains("王经理").not())
        }
        tap(publish, R.id.deadline_time_layout)
        // Confirms the deadline picker with its preset value; the label then has the form
        // yyyy.MM.dd HH:mm checked below.
        WorkScreens.viewWithText(publish.window.decorView, "确定").performClick()
        tap(publish, R.id.priority_layout)
        WorkScreens.choose(publish) { WorkScreens.tapRow(it, "紧急") }
        assertEquals(listOf("东区", "东区二号公厕", "赵保洁", "紧急"),
            listOf(R.id.area, R.id.toilet, R.id.handler, R.id.priority).map { text(publish, it) })
        assertTrue(text(publish, R.id.deadline_time).matches(Regex("""\d{4}\.\d\d\.\d\d \d\d:\d\d""")))

        tap(publish, R.id.confirm_publish)
        AppDriver.idleUntil(what = "published") { publish.isFinishing }
        assertEquals("发布成功", AppDriver.lastToast())
        // The new order is expected as id "5"; the handler is stored by username (zhaoby) and 紧急
        // as priority "1".
        val order = WorkPresenter().getWorkOrderDetail("5").blockingFirst().data!!
        assertEquals(listOf("清洗洗手台", "东区二号公厕", "zhaoby", "1"),
            listOf(order.workContent, order.toiletName, order.handleUsername, order.priority))
        // Confirms the list screen refreshes on its own after publishing to include order 5.
        AppDriver.idleUntil(what = "list refreshed") { WorkScreens.orderIds(list)?.contains("5") == true }
    }

    @Test
    fun publishChecksSpeakInTheirOrder() {
        val home = AppDriver.home("wangjl")
        RouteNavigator.navigateToPublishWorkOrder(home)
        val publish = AppDriver.nextActivity()
        val form = AppDriver.fragment<PublishWorkOrderFragment>(publish)!!
        fun confirm(): String? {
            tap(publish, R.id.confirm_publish)
            return AppDriver.lastToast()
        }
        // Request codes 1000, 2000 and 3000 stand for the area, toilet and handler choosers here,
        // each result carrying the extras those choosers return.
        fun result(code: Int, vararg extras: Pair<String, String>) =
            form.onActivityResult(code, Activity.RESULT_OK, Intent().apply { extras.forEach { putExtra(it.first, it.second) } })

        assertEquals("请输入工作内容", confirm())
        publish.findViewById<EditText>(R.id.work_content_edit).setText("清洗洗手台")
        assertEquals("请选择区域", confirm())
        tap(publish, R.id.toilet_layout)
        // Without an area the toilet chooser refuses with a toast and starts no activity.
        assertEquals("请先选择区域", AppDriver.lastToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        result(1000, "args_area_id" to "101", "args_area_name" to "东区")
        assertEquals("请选择厕所", confirm())
        result(2000, "args_toilet_id" to "1001", "args_toilet_name" to "东区一号公厕")
        assertEquals("请选择处理人", confirm())
        // another area drops the toilet chosen in the first
        result(1000, "args_area_id" to "102", "args_area_name" to "西区")
        assertEquals("请选择厕所", confirm())
        result(2000, "args_toilet_id" to "1001", "args_toilet_name" to "东区一号公厕")
        result(3000, "args_personnel_username" to "liby", "args_personnel_real_name" to "李保洁")
        // Content, area, toilet and handler are now set, so the deadline is the next missing field
        // and the screen stays open.
        assertEquals("请选择截止时间", confirm())
        assertTrue(!publish.isFinishing)
    }
}
