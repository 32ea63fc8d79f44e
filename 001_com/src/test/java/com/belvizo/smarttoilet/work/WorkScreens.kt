package com.belvizo.smarttoilet.work

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.base.widget.list.RAdapter
import com.belvizo.smarttoilet.work.order.model.WorkOrderModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.robolectric.Shadows.shadowOf

/** Shared steps of the work-package tests. */
object WorkScreens {

    /** The work-order ids in the list of [activity], once no refresh or load-more runs. */
    fun orderIds(activity: Activity): List<String>? {
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.base_refresh_layout) ?: return null
        if (layout.state != RefreshState.None) return null
        val adapter = activity.findViewById<RecyclerView>(R.id.base_refresh_list).adapter as? RAdapter ?: return null
        return adapter.items.filterIsInstance<WorkOrderModel>().map { it.workOrderId }
    }

    /** Waits until the list of [activity] shows exactly [ids]. */
    fun awaitOrders(activity: Activity, vararg ids: String) =
        AppDriver.idleUntil(what = "orders ${ids.toList()}") { orderIds(activity) == ids.toList() }

    /** The view in [parent]'s shown tree whose text is [text]. */
    fun viewWithText(parent: View, text: String): View {
        val found = ArrayList<View>()
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text }
    }

    /** Taps the list row showing [text] (its row view), scrolling down to it if needed. */
    fun tapRow(activity: Activity, text: String) {
        val list = activity.findViewById<RecyclerView>(R.id.base_refresh_list)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppDriver.texts(it).contains(text) }
        AppDriver.idleUntil(what = "row $text") { row() != null || false.also { list.scrollToPosition(list.adapter!!.itemCount - 1) } }
        row()!!.performClick()
    }

    /** Opens the chooser [from] starts, lets [choose] pick in it and hands its result back to [from]. */
    fun choose(from: Activity, choose: (Activity) -> Unit) {
        val chooser = AppDriver.nextActivity()
        choose(chooser)
        AppDriver.idleUntil(what = "chooser closed") { chooser.isFinishing }
        val shadow = shadowOf(chooser)
        shadowOf(from).receiveResult(chooser.intent, shadow.resultCode, shadow.resultIntent ?: Intent())
        AppDriver.idleFor(100)
    }
}
