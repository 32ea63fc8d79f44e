/*
 * Checks who gets the operation row on a work order's detail screen, and that its handler can
 * begin and then end order 1. Each test enters home as a given user and opens a detail screen. It
 * reads the screen's rows from the list's RAdapter through rows(), which waits for an idle refresh
 * layout and at least one row. operation() picks the single WorkOrderOperationModel row; its
 * status tells which step is offered, and null means no row is offered.
 */
package com.belvizo.smarttoilet.work

import android.app.Activity
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.work.enums.WorkOrderStatus
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderInfoAttributeModel
import com.belvizo.smarttoilet.work.order.detail.model.WorkOrderOperationModel
import com.belvizo.smarttoilet.work.workorder.WorkPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner

/** The detail of a work order; its handler begins and then ends it, and the lists refresh. */
@RunWith(AppTestRunner::class)
class WorkOrderDetailTest {
    @get:Rule
    val backend = Backend()

    /** The rows of the detail screen once it has loaded. */
    private fun rows(detail: Activity): List<Any?> {
        var items: List<Any?> = emptyList()
        AppDriver.idleUntil(what = "detail") {
            val layout = detail.findViewById<SmartRefreshLayout>(R.id.base_refresh_layout)
            // The as? cast and the ?. reads leave items empty while no RAdapter is attached yet,
            // so the wait goes on instead of throwing.
            val adapter = detail.findViewById<RecyclerView>(R.id.base_refresh_list).adapter as? RAdapter
            items = adapter?.items?.toList() ?: emptyList()
            layout.state == RefreshState.None && items.isNotEmpty()
        }
        return items
    }

    /**
     * singleOrNull gives null both when there is no operation row and when there are two or more.
     */
    private fun operation(detail: Activity) = rows(detail).filterIsInstance<WorkOrderOperationModel>().singleOrNull()

    private fun openDetail(from: Activity, id: String): Activity {
        RouteNavigator.navigateToWorkOrderDetail(from, id)
        return AppDriver.nextActivity()
    }

    @Test
    fun handlerBeginsThenEndsAnOrderAndTheListRefreshes() {
        val home = AppDriver.home("liby")
        RouteNavigator.navigateToWorkOrder(home)
        val list = AppDriver.nextActivity()
        WorkScreens.awaitOrders(list, "1", "2")
        WorkScreens.tapRow(list, "清理男厕地面积水")
        val detail = AppDriver.nextActivity()
        // Index 4, the fifth attribute value, is dropped before comparing, so the six expected
        // values match only when the screen shows exactly seven attribute rows.
        assertEquals(listOf("东区", "东区一号公厕", "王经理", "李保洁", "高", "尽快处理"),
            rows(detail).filterIsInstance<WorkOrderInfoAttributeModel>().map { it.attributeValue }.filterIndexed { i, _ -> i != 4 })

        WorkScreens.tapRow(detail, "开始工作")
        AppDriver.idleUntil(what = "begun") { operation(detail)?.status == WorkOrderStatus.PROCESSING }
        assertEquals("操作成功", AppDriver.lastToast())
        AppDriver.idleFor(350)
        WorkScreens.tapRow(detail, "完成工作")
        // The toast already read 操作成功 after beginning, so it proves nothing alone; the operation
        // row vanishing is what shows the order ended.
        AppDriver.idleUntil(what = "ended") { AppDriver.lastToast() == "操作成功" && operation(detail) == null }
        assertEquals("3", WorkPresenter().getWorkOrderDetail("1").blockingFirst().data!!.status)
        // The earlier list activity must drop order 1 by itself and show only order 2.
        WorkScreens.awaitOrders(list, "2")
    }

    @Test
    fun onlyTheHandlerOfAnOpenOrderGetsAnOperation() {
        val liby = AppDriver.home("liby")
        assertEquals(WorkOrderStatus.PROCESSING, operation(openDetail(liby, "2"))?.status)
        assertNull("completed", operation(openDetail(liby, "3")))
        assertNull("zhaoby's order", operation(openDetail(liby, "4")))
    }

    @Test
    fun thePublisherGetsNoOperation() {
        val wangjl = AppDriver.home("wangjl")
        val detail = openDetail(wangjl, "1")
        assertTrue(rows(detail).isNotEmpty())
        assertNull(operation(detail))
    }
}
