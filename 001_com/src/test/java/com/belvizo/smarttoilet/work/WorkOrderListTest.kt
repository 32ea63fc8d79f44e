/*
 * Checks the unfinished-orders list reached from home: its rows and header, the all-orders and
 * publish entries, paging, and clearing once the last order is finished. Rows are read and awaited
 * through WorkScreens, which gives order ids only while the SmartRefreshLayout is idle, so each
 * wait also means no refresh or load-more is running. Extra orders are published, and orders are
 * begun and ended, directly through WorkPresenter rather than the screen.
 */
package com.belvizo.smarttoilet.work

import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.work.enums.WorkOrderPriority
import com.belvizo.smarttoilet.work.order.detail.ui.activity.WorkOrderDetailActivity
import com.belvizo.smarttoilet.work.order.publish.ui.activity.PublishWorkOrderActivity
import com.belvizo.smarttoilet.work.order.ui.activity.AllWorkOrderActivity
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner

/** The unfinished work orders, with paging, the all-orders header and the publish button. */
@RunWith(AppTestRunner::class)
class WorkOrderListTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun listsUnfinishedOrdersAndOpensAllOrdersPublishAndDetail() {
        val home = AppDriver.home("liby")
        RouteNavigator.navigateToWorkOrder(home)
        val list = AppDriver.nextActivity()
        // orders 1 (waiting) and 2 (processing), newest first; 3 is completed
        WorkScreens.awaitOrders(list, "1", "2")
        assertTrue(AppDriver.visibleTexts(list).containsAll(listOf("工单", "发布", "全部工单", "未完成工单", "清理男厕地面积水")))

        WorkScreens.tapRow(list, "全部工单")
        assertTrue(AppDriver.nextActivity() is AllWorkOrderActivity)
        list.findViewById<android.view.View>(R.id.work_publish).performClick()
        assertTrue(AppDriver.nextActivity() is PublishWorkOrderActivity)
        WorkScreens.tapRow(list, "清理男厕地面积水")
        val detail = AppDriver.nextActivity()
        assertTrue(detail is WorkOrderDetailActivity)
        // The detail gets the tapped order's id as the args_work_order_id string extra.
        assertEquals("1", detail.intent.getStringExtra("args_work_order_id"))
    }

    @Test
    fun aShortPageIsTheLastOne() {
        val home = AppDriver.home("wangjl")
        // wangjl has 3 unfinished orders (1, 2, 4); 18 more make 21: a full page of 20, then 1
        repeat(18) {
            // The titles 工单0 to 工单17 all differ, and the time is passed as a millisecond string
            // 3,600,000 ms, one hour, ahead of now.
            WorkPresenter().publishWorkOrder("工单$it", "${System.currentTimeMillis() + 3_600_000}", "1001",
                "liby", "李保洁", WorkOrderPriority.LOW, "").blockingFirst()
        }
        RouteNavigator.navigateToWorkOrder(home)
        val list = AppDriver.nextActivity()
        AppDriver.idleUntil(what = "first page") { WorkScreens.orderIds(list)?.size == 20 }
        val layout = list.findViewById<SmartRefreshLayout>(R.id.base_refresh_layout)
        // autoLoadMore returns true here because it starts a load for the second page.
        assertTrue(layout.autoLoadMore())
        AppDriver.idleUntil(what = "second page") { WorkScreens.orderIds(list)?.size == 21 }
        // 21 distinct ids mean the second page added its row without repeating any id from the
        // first page.
        assertEquals(21, WorkScreens.orderIds(list)!!.toSet().size)
        // The one-row second page, shorter than 20, left nothing more to load, so no new load
        // starts.
        assertFalse("no load-more after the last page", layout.autoLoadMore())
    }

    @Test
    fun anEmptyFirstPageClearsTheShownOrders() {
        val home = AppDriver.home("zhaoby")
        RouteNavigator.navigateToWorkOrder(home)
        val list = AppDriver.nextActivity()
        WorkScreens.awaitOrders(list, "4")
        // zhaoby finishes his only order elsewhere: the status broadcast refreshes the list
        WorkPresenter().beginWorkOrder("4").blockingFirst()
        WorkPresenter().endWorkOrder("4").blockingFirst()
        WorkScreens.awaitOrders(list)
        AppDriver.idleFor(200)
        // The order's title must be gone from the shown views while the 未完成工单 header stays, so the
        // empty page replaced the old row.
        assertFalse(AppDriver.visibleTexts(list).contains("母婴室全面消毒"))
        assertTrue(AppDriver.visibleTexts(list).contains("未完成工单"))
    }
}
