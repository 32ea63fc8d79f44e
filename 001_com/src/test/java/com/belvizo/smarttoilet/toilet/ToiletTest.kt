/*
 * Exercises the toilet tab and the toilet detail screens as a logged-in user, checking which
 * units, areas, charts and control switches appear and what a switch leaves on the server. The
 * helpers build on each other: home() logs in and waits for units, detail() taps the 男厕 row to
 * open the detail, switchDialog() opens the area dialog and waits for its areas, and
 * monitorList(), peopleChart() and controlSwitches() reach into the detail's fragments. Steps that
 * depend on loaded data wait with AppDriver.idleUntil on something visible before asserting.
 * Server state is read back directly through ToiletPresenter, bypassing the UI.
 */
package com.belvizo.smarttoilet.toilet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.base.widget.ToggleButton
import com.belvizo.smarttoilet.service.toilet.ToiletService
import com.belvizo.smarttoilet.toilet.api.ToiletPresenter
import com.belvizo.smarttoilet.toilet.detail.model.ToiletStatisticsChartModel
import com.belvizo.smarttoilet.toilet.detail.ui.activity.ToiletDetailActivity
import com.belvizo.smarttoilet.toilet.detail.ui.fragment.EquipmentControlFragment
import com.belvizo.smarttoilet.toilet.detail.ui.fragment.EquipmentMonitorInfoFragment
import com.belvizo.smarttoilet.toilet.main.ui.dialog.ToiletSwitchDialog
import com.belvizo.smarttoilet.toilet.main.ui.fragment.ToiletMainFragment
import com.github.mikephil.charting.charts.LineChart
import me.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalTime

@RunWith(AppTestRunner::class)
class ToiletTest {
    @get:Rule
    val backend = Backend()

    /** Logs [user] in and starts the app from its launcher; returns home once the toilet tab shows its units. */
    private fun home(user: String = "liby"): Activity {
        val home = AppDriver.home(user)
        // mainView is null until ToiletMainFragment has a view, so the ?.let … == true turns that
        // case into false and the wait keeps going instead of throwing.
        AppDriver.idleUntil(what = "toilet units") { mainView(home)?.let { AppDriver.texts(it).contains("男厕") } == true }
        return home
    }

    private fun mainView(home: Activity): View? = AppDriver.fragment<ToiletMainFragment>(home)?.view

    /** The list row (or the view itself) that shows [text] under [root]. */
    private fun row(root: View, text: String): View {
        // Depth-first search in child index order, so the first shown TextView whose whole text
        // equals the target wins; hidden views and partial matches never count.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: error("no \"$text\" shown")
        // Climbs to the ancestor that is a direct child of a RecyclerView, the row that owns the
        // click handling; the climb stops at the top, where parent is no longer a View.
        while (v.parent !is RecyclerView && v.parent is View) v = v.parent as View
        // When no RecyclerView encloses the text, as with a tab label, the matched TextView itself
        // is returned; the search runs again because v was overwritten by the climb.
        return if (v.parent is RecyclerView) v else find(root)!!
    }

    /** Home as liby, then a tap on the 男厕 row: the toilet detail of unit 2001. */
    private fun detail(): Activity {
        val home = home()
        row(mainView(home)!!, "男厕").performClick()
        return AppDriver.nextActivity()
    }

    private fun switchDialog(home: Activity): ToiletSwitchDialog {
        mainView(home)!!.findViewById<View>(R.id.toilet_switch_area).performClick()
        // Waiting for "西区" makes sure the dialog's area list has loaded before any test taps a row
        // in it.
        AppDriver.idleUntil(what = "areas") { AppDriver.fragment<ToiletSwitchDialog>(home)?.view?.let { AppDriver.texts(it).contains("西区") } == true }
        return AppDriver.fragment<ToiletSwitchDialog>(home)!!
    }

    /**
     * The selection is read through the ARouter-provided ToiletService as an (id, name) pair,
     * which is why the assertions compare with Pair values.
     */
    private fun selected() = ARouter.getInstance().navigation(ToiletService::class.java).getSelectedToilet()

    @Test
    fun unitsOfTheFirstToiletOfTheAreaShowAndARowOpensTheDetail() {
        // For liby the first toilet of the area, 1001, is selected on start; the 男厕 row carries
        // its count and environment values, and its detail is opened for unit 2001.
        val home = home()
        assertEquals(Pair("1001", "东区一号公厕"), selected())
        val texts = AppDriver.visibleTexts(home)
        assertTrue(texts.contains("东区一号公厕"))
        assertTrue(texts.containsAll(listOf("男厕", "女厕", "第三卫生间", "男厕氨气浓度超标")))
        val male = row(mainView(home)!!, "男厕")
        assertTrue(AppDriver.texts(male).containsAll(listOf("3", "22.1", "56", "良")))
        male.performClick()
        val detail = AppDriver.nextActivity()
        assertTrue(detail is ToiletDetailActivity)
        assertEquals("2001", detail.intent.getStringExtra("args_toilet_id"))
    }

    @Test
    fun switchDialogChoosesAToiletOfAnAreaAndKeepsIt() {
        // Picking an area loads its toilets inside the same dialog; picking a toilet closes the
        // dialog, keeps the new selection and reloads the units.
        val home = home("wangjl")
        val dialog = switchDialog(home)
        row(dialog.requireView(), "东区").performClick()
        AppDriver.idleUntil(what = "toilets of 东区") { AppDriver.texts(dialog.requireView()).contains("东区二号公厕") }
        row(dialog.requireView(), "东区二号公厕").performClick()
        AppDriver.idleUntil(what = "units of 东区二号公厕") { AppDriver.texts(mainView(home)!!).contains("母婴室") }
        assertFalse(dialog.isAdded)
        assertEquals(Pair("1002", "东区二号公厕"), selected())
        assertTrue(AppDriver.visibleTexts(home).containsAll(listOf("东区二号公厕", "母婴室一键求助")))
    }

    @Test
    fun aToiletWithoutUnitsShowsNoneOfTheUnitsBefore() {
        val home = home()
        val dialog = switchDialog(home)
        row(dialog.requireView(), "东区").performClick()
        AppDriver.idleUntil(what = "toilets of 东区") { AppDriver.texts(dialog.requireView()).contains("东区三号公厕") }
        row(dialog.requireView(), "东区三号公厕").performClick()
        // The wait is on 男厕 disappearing, so it only passes if the previous toilet's units are
        // cleared when the new toilet has none.
        AppDriver.idleUntil(what = "the units of 东区一号公厕 gone") { "男厕" !in AppDriver.texts(mainView(home)!!) }
        assertEquals(Pair("1003", "东区三号公厕"), selected())
    }

    @Test
    fun anAreaWithoutToiletsShowsTheDataError() {
        val home = home()
        val dialog = switchDialog(home)
        // 西区 has no toilets: the base_request_data_is_wrong toast appears, the dialog stays on its
        // first area and the selection is not changed.
        row(dialog.requireView(), "西区").performClick()
        val dataError = RuntimeEnvironment.getApplication().getString(R.string.base_request_data_is_wrong)
        AppDriver.idleUntil(what = "data error") { AppDriver.lastToast() == dataError }
        assertTrue(dialog.isAtFirstArea())
        assertEquals(Pair("1001", "东区一号公厕"), selected())
    }

    /** The monitor tab's list, once the count, environment and two charts are in. */
    private fun monitorList(detail: Activity): RecyclerView {
        // list is assigned inside the lambda so the view found on the final, successful check is
        // returned; four adapter items means the count, environment and both charts are bound.
        var list: RecyclerView? = null
        AppDriver.idleUntil(what = "monitor data") {
            list = AppDriver.fragment<EquipmentMonitorInfoFragment>(detail)?.view?.findViewById(R.id.base_refresh_list)
            list?.adapter?.itemCount == 4
        }
        return list!!
    }

    /** The people-traffic chart item, scrolled into view. */
    private fun peopleChart(list: RecyclerView): View {
        // Position 2 may lie below the visible part of the list, so it is scrolled in to get the
        // chart row bound before its title can be found.
        list.scrollToPosition(2)
        AppDriver.idleUntil(what = "people chart") { AppDriver.texts(list).contains("人流量统计") }
        return row(list, "人流量统计")
    }

    @Test
    fun monitorTabShowsCountsEnvironmentAndTodayCharts() {
        val detail = detail()
        val list = monitorList(detail)
        val texts = AppDriver.texts(list)
        assertTrue(texts.containsAll(listOf("3", "环境监测", "22.1", "56", "1.6", "0.02", "35", "20", "48", "良")))
        val chart = peopleChart(list).findViewById<LineChart>(R.id.chart)
        // One point per hour from 0 up to the current hour: at 14:xx that is 15 entries, and x
        // value 0 is labelled "0时".
        assertEquals(LocalTime.now().hour + 1, chart.data.entryCount)
        assertEquals("0时", chart.xAxis.valueFormatter.getFormattedValue(0f, chart.xAxis))
    }

    @Test
    fun chartTabsShowTheWeekAndMonthAnswers() {
        val list = monitorList(detail())
        val today = LocalDate.now()
        // Week: one point per day since Monday, so on a Wednesday dayOfWeek.value is 3 points.
        // Month: one per day so far, at most 10, so the 25th gives 10 and the 4th gives 4.
        for ((tab, points, firstLabel) in listOf(
            Triple("近7天", today.dayOfWeek.value, "周一"),
            Triple("近一月", minOf(today.dayOfMonth, 10), "1日")
        )) {
            row(peopleChart(list), tab).performClick()
            AppDriver.idleUntil(what = "$tab chart") {
                // The old chart stays until the tab's answer arrives, so the wait is on the first
                // x label changing; the row is looked up again each time because rebinding can
                // replace its view.
                peopleChart(list).findViewById<LineChart>(R.id.chart).xAxis.valueFormatter.getFormattedValue(0f, null) == firstLabel
            }
            assertEquals(points, peopleChart(list).findViewById<LineChart>(R.id.chart).data.entryCount)
        }
    }

    @Test
    fun aChartRowBoundToAPeriodWithoutPointsDropsTheOldChart() {
        val list = monitorList(detail())
        assertTrue(peopleChart(list).findViewById<LineChart>(R.id.chart).data.entryCount > 0)
        val items = (list.adapter as MultiTypeAdapter).items
        // The model item is changed in place and the row notified, so it is rebound with an empty
        // today list; the old points must then be gone, leaving chart data null.
        val position = items.indexOfFirst { (it as? ToiletStatisticsChartModel)?.title == "人流量统计" }
        (items[position] as ToiletStatisticsChartModel).today = emptyList()
        list.adapter!!.notifyItemChanged(position)
        AppDriver.idleFor(100)
        assertNull(peopleChart(list).findViewById<LineChart>(R.id.chart).data)
    }

    /** The control tab of the detail, with the switch of each point by its name. */
    private fun controlSwitches(detail: Activity): Map<String, ToggleButton> {
        // Tab 1 is the control tab; clicking its view switches the detail to
        // EquipmentControlFragment.
        detail.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        AppDriver.idleUntil(what = "detection points") {
            AppDriver.fragment<EquipmentControlFragment>(detail)?.view?.let { AppDriver.texts(it).contains("感应水龙头") } == true
        }
        val list = AppDriver.fragment<EquipmentControlFragment>(detail)!!.requireView()
        // Maps each detection point's name to the switcher in its row, so the tests address
        // switches by name.
        return listOf("排风扇", "照明灯", "除臭机", "感应水龙头").associateWith { row(list, it).findViewById<ToggleButton>(R.id.switcher) }
    }

    /**
     * Blocking read of unit 2001's points, mapping nodeId to curIntValue, e.g. "3002" to "1" once
     * the light has been switched on.
     */
    private fun serverValues() = ToiletPresenter().getDetectionPoints("2001").blockingFirst().data!!.associate { it.nodeId to it.curIntValue }

    @Test
    fun controlTabSwitchesAPointAndKeepsTheAnswer() {
        val switches = controlSwitches(detail())
        assertTrue(switches.getValue("排风扇").isToggleOn)
        assertFalse(switches.getValue("照明灯").isToggleOn)
        switches.getValue("照明灯").performClick()
        AppDriver.idleUntil(what = "switch answer") { serverValues()["3002"] == "1" }
        // The extra idle lets the app finish handling the switch answer before the toggle is
        // checked.
        AppDriver.idleFor(200)
        assertTrue(switches.getValue("照明灯").isToggleOn)
    }

    @Test
    fun aSwitchThatCannotReachTheServerGoesBackAndShowsTheError() {
        val switches = controlSwitches(detail())
        // From here the base URL is expected to point at port 1 of the loopback address, where
        // nothing listens, so the switch request fails.
        System.setProperty("smarttoilet.base_url", "http://127.0.0.1:1")
        switches.getValue("照明灯").performClick()
        val error = RuntimeEnvironment.getApplication().getString(R.string.base_request_error_tip_msg)
        AppDriver.idleUntil(what = "the network error") { AppDriver.lastToast() == error }
        // After the failed request the toggle is back off, where it was before the tap.
        assertFalse(switches.getValue("照明灯").isToggleOn)
    }

    @Test
    fun disabledOrDisconnectedPointsAreHeld() {
        // Taps on 除臭机 and 感应水龙头 are expected to be ignored: both toggles keep their states, no
        // toast appears and all four server values stay as they started.
        val switches = controlSwitches(detail())
        switches.getValue("除臭机").performClick()
        switches.getValue("感应水龙头").performClick()
        AppDriver.idleFor(500)
        assertFalse(switches.getValue("除臭机").isToggleOn)
        assertTrue(switches.getValue("感应水龙头").isToggleOn)
        assertNull(ShadowToast.getLatestToast())
        assertEquals(mapOf("3001" to "1", "3002" to "0", "3003" to "0", "3004" to "1"), serverValues())
    }
}
