/*
 * Checks that the work tab on home shows user liby's counts for today and that its tool entries
 * open their screens. The counts are read as text from the tab fragment's views once the total has
 * loaded.
 */
package com.belvizo.smarttoilet.work

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.service.base.activity.CommingSoonActivity
import com.belvizo.smarttoilet.work.main.ui.fragment.WorkFragment
import com.belvizo.smarttoilet.work.order.ui.activity.WorkOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner

/** The work tab of home shows today's counts and the tools, which open their screens. */
@RunWith(AppTestRunner::class)
class WorkTabTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun workTabShowsTodayCountsAndOpensTheTools() {
        val home = AppDriver.home("liby")
        // The tab button's id comes from the home module's R, not from this package's R.
        home.findViewById<LingJiRadioButton>(com.belvizo.smarttoilet.home.R.id.tab_work).performClick()
        val tab = AppDriver.fragment<WorkFragment>(home)!!.requireView()
        fun count(id: Int) = tab.findViewById<TextView>(id)?.text?.toString()
        // liby's orders of today: 1 waiting and 2 processing
        AppDriver.idleUntil(what = "today's counts") { count(R.id.today_order_count) == "2" }
        assertEquals("2", count(R.id.today_unfinished_order_count))
        assertEquals("0", count(R.id.today_completed_order_count))

        val tools = tab.findViewById<RecyclerView>(R.id.tool_list)
        // Finds the first laid-out row whose texts include the name; first throws if no such row
        // is shown.
        fun tool(name: String): View = (0 until tools.childCount).map { tools.getChildAt(it) }
            .first { AppDriver.texts(it).contains(name) }
        // the work-order tool's dot counts all unfinished orders
        assertEquals(listOf("工单", "2"), AppDriver.texts(tool("工单")))
        tool("工单").performClick()
        assertTrue(AppDriver.nextActivity() is WorkOrderActivity)
        tool("考勤签到").performClick()
        assertTrue(AppDriver.nextActivity() is CommingSoonActivity)
    }
}
