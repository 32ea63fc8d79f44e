/*
 * Drives the all-work-orders screen as wangjl, checking the filter bar's three labels and how
 * status, time and personnel choices narrow the listed order ids. open() starts from home and
 * navigates through RouteNavigator. pick() opens a filter tab, waits until every choice is laid
 * out, records the offered texts and then taps one. WorkScreens.awaitOrders waits for the list to
 * show the given ids after each choice.
 */
package com.belvizo.smarttoilet.work

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner

/** All work orders of the user, narrowed by the filter bar's time, status and personnel choices. */
@RunWith(AppTestRunner::class)
class AllWorkOrderTest {
    @get:Rule
    val backend = Backend()

    private fun open(): Activity {
        val home = AppDriver.home("wangjl")
        RouteNavigator.navigateToAllWorkOrders(home)
        return AppDriver.nextActivity()
    }

    /** Opens the filter tab [tab], taps the choice [choice]; returns the choices that were offered. */
    private fun pick(screen: Activity, tab: Int, choice: String): List<String> {
        AppDriver.idleFor(350) // taps on one view within 300 ms are dropped
        screen.findViewById<android.view.View>(tab).performClick()
        val choices = screen.findViewById<RecyclerView>(R.id.choose_item_list)
        AppDriver.idleUntil(what = "filter choices") {
            // childCount must equal the adapter's itemCount and layout must be settled, so every
            // choice has a bound view and the recorded list is complete.
            choices.isShown && !choices.isLayoutRequested && choices.childCount > 0 && choices.childCount == choices.adapter!!.itemCount
        }
        val offered = AppDriver.texts(choices)
        WorkScreens.viewWithText(choices, choice).performClick()
        return offered
    }

    private fun label(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun statusFilterNarrowsAllOrders() {
        val screen = open()
        // all of wangjl's orders, newest first
        WorkScreens.awaitOrders(screen, "1", "2", "3", "4")
        assertEquals(listOf("最新发布", "工单状态", "全部人员"),
            listOf(label(screen, R.id.time_choose), label(screen, R.id.order_status_choose), label(screen, R.id.personnel_choose)))
        // The status tab offers three statuses; choosing 已完成 leaves only order 3, and the tab
        // label takes the chosen name.
        assertEquals(listOf("待开始", "进行中", "已完成"), pick(screen, R.id.order_status_choose_layout, "已完成"))
        WorkScreens.awaitOrders(screen, "3")
        assertEquals("已完成", label(screen, R.id.order_status_choose))
    }

    @Test
    fun timeAndPersonnelChoicesCombineAndNoLimitResets() {
        val screen = open()
        WorkScreens.awaitOrders(screen, "1", "2", "3", "4")
        // near deadline: the unfinished ones, nearest deadline first
        pick(screen, R.id.time_choose_layout, "截止时间")
        WorkScreens.awaitOrders(screen, "1", "2", "4")
        // The personnel list starts with 不限 and includes the manager; choosing 赵保洁 within the
        // deadline view leaves only order 4.
        assertEquals(listOf("不限", "王经理", "李保洁", "赵保洁"), pick(screen, R.id.personnel_choose_layout, "赵保洁"))
        WorkScreens.awaitOrders(screen, "4")
        assertEquals("赵保洁", label(screen, R.id.personnel_choose))
        // 不限 clears only the personnel filter, so the deadline choice still holds (1, 2, 4);
        // choosing 最新发布 again brings back all four orders.
        pick(screen, R.id.personnel_choose_layout, "不限")
        WorkScreens.awaitOrders(screen, "1", "2", "4")
        pick(screen, R.id.time_choose_layout, "最新发布")
        WorkScreens.awaitOrders(screen, "1", "2", "3", "4")
    }
}
