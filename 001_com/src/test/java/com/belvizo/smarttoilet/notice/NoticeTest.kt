/*
 * Tests the notice tab and the push path for liby against Backend, which answers HTTP calls and
 * also runs the MQTT broker. home, noticeTab and workOrderTab open the app as liby and choose the
 * tabs. rowOf, listTexts and unreadDot read the rows laid out in a page's RecyclerView, and day
 * gives the date text each day section is headed with. Push tests first call homeWithPush, which
 * runs NoticeMqttService by hand and waits until its MQTT client is connected. publishAsWangjl
 * then logs in as wangjl and publishes a work order for liby over HTTP, and the tests wait for the
 * resulting notification, dot count, speech and volume change. home also keeps the launcher
 * activity in welcome, because the transfer test must destroy it too.
 */
package com.belvizo.smarttoilet.notice

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.belvizo.msghandle.activity.MessageHandleTransferActivity
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.AppTestRunner
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.R
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.home.main.activity.HomeActivity
import com.belvizo.smarttoilet.notice.detail.ui.activity.AlarmInfoDetailActivity
import com.belvizo.smarttoilet.notice.main.ui.fragment.AlarmNoticeFragment
import com.belvizo.smarttoilet.notice.main.ui.fragment.NoticeFragment
import com.belvizo.smarttoilet.notice.main.ui.fragment.WorkOrderNoticeFragment
import com.belvizo.smarttoilet.notice.service.NoticeMqttService
import com.belvizo.smarttoilet.setting.setOpenVoiceNotify
import com.belvizo.smarttoilet.work.order.detail.ui.activity.WorkOrderDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.LocalDate

@RunWith(AppTestRunner::class)
class NoticeTest {
    @get:Rule
    val backend = Backend()

    /**
     * A getter, so the application is read on each use rather than once when the test object is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The notification text every pushed work order is expected to show.
     */
    private val content = "您有一条新的工单，请及时处理"

    @Test
    fun noticeTabListsAlarmAndWorkOrderNoticesInDaySectionsWithUnreadMarks() {
        val home = noticeTab()
        val alarms = AppDriver.fragment<AlarmNoticeFragment>(home)!!.requireView()
        AppDriver.idleUntil(what = "the alarm notices") { rowOf(alarms, "东区一号公厕第三卫生间一键求助") != null }
        val alarmTexts = listTexts(alarms)
        // Rows sit below the header of their day. day(0) is today's date and day(2) is the date
        // two days ago, so each header's index must come before its row's index.
        assertTrue(alarmTexts.indexOf(day(0)) < alarmTexts.indexOf("东区一号公厕男厕氨气浓度超标"))
        assertTrue(alarmTexts.indexOf(day(2)) < alarmTexts.indexOf("东区一号公厕第三卫生间一键求助"))
        // A read row keeps its dot as INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, unreadDot(alarms, "东区一号公厕男厕氨气浓度超标"))
        assertEquals(View.INVISIBLE, unreadDot(alarms, "东区一号公厕第三卫生间一键求助"))

        val workOrders = workOrderTab(home)
        assertEquals(View.VISIBLE, unreadDot(workOrders, "王经理给您派发了工单：清理男厕地面积水"))
        assertEquals(View.INVISIBLE, unreadDot(workOrders, "王经理给您派发了工单：补充女厕卫生纸"))
        val workTexts = listTexts(workOrders)
        assertTrue(workTexts.indexOf(day(1)) < workTexts.indexOf("王经理给您派发了工单：更换第三卫生间灯管"))
        // the three notices fit in one page of 20: no further page is asked for
        assertFalse(workOrders.findViewById<SmartRefreshLayout>(R.id.base_refresh_layout).autoLoadMore())
    }

    @Test
    fun aFullPageOfNoticesOfOneDayLetsTheNextPageLoad() {
        // Twenty more work orders published today make the first page of 20 all today's notices,
        // so the list must offer a further page.
        repeat(20) { publishAsWangjl("清理洗手台") }
        val home = noticeTab()
        // Tab index 1 is the work-order page of the notice tab.
        AppDriver.fragment<NoticeFragment>(home)!!.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        var page: View? = null
        AppDriver.idleUntil(what = "the first page") {
            page = AppDriver.fragment<WorkOrderNoticeFragment>(home)?.view
            page?.let { rowOf(it, "王经理给您派发了工单：清理洗手台") } != null
        }
        val refresh = page!!.findViewById<SmartRefreshLayout>(R.id.base_refresh_layout)
        AppDriver.idleUntil(what = "the refresh done") { refresh.state == RefreshState.None }
        assertTrue(refresh.autoLoadMore())
        val list = page!!.findViewById<RecyclerView>(R.id.base_refresh_list)
        // The first page alone gives 20 rows under one day header, which is 21 items; more than 21
        // means the second page has arrived.
        AppDriver.idleUntil(what = "the second page") { list.adapter!!.itemCount > 21 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // rowOf sees only laid-out rows, so the list is scrolled to its end before yesterday's row
        // can be found.
        AppDriver.idleUntil(what = "yesterday's notice") { rowOf(page!!, "王经理给您派发了工单：更换第三卫生间灯管") != null }
    }

    @Test
    fun readOneByTapAndReadAllAfterTheConfirmDialog() {
        val home = noticeTab()
        val alarms = AppDriver.fragment<AlarmNoticeFragment>(home)!!.requireView()
        AppDriver.idleUntil(what = "the alarm notices") { rowOf(alarms, "东区一号公厕男厕氨气浓度超标") != null }
        // Tapping the row marks it read and also starts an activity, which nextActivity takes off
        // the queue.
        rowOf(alarms, "东区一号公厕男厕氨气浓度超标")!!.performClick()
        AppDriver.idleUntil(what = "the alarm marked read") { unreadDot(alarms, "东区一号公厕男厕氨气浓度超标") == View.INVISIBLE }
        AppDriver.nextActivity()

        val workOrders = workOrderTab(home)
        val notice = AppDriver.fragment<NoticeFragment>(home)!!.requireView()
        // Read-all asks for confirmation first; the positive button sends the request.
        notice.findViewById<View>(R.id.notice_read_all).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil(what = "the read-all answer") { AppDriver.lastToast() == "操作成功" }
        AppDriver.idleUntil(what = "the reloaded list") { unreadDot(workOrders, "王经理给您派发了工单：清理男厕地面积水") == View.INVISIBLE }
        // The server's own list for type 1 is fetched with liby's token; after read-all, no notice
        // in the reply carries status "1".
        val reply = get("/notice/getTopThreeDayBestNewNotice?type=1&current=1&pageSize=20", token("liby"))
        assertFalse(reply.contains("\"status\":\"1\""))
    }

    @Test
    fun alarmTapOpensItsDetail() {
        val home = noticeTab()
        val alarms = AppDriver.fragment<AlarmNoticeFragment>(home)!!.requireView()
        AppDriver.idleUntil(what = "the alarm notices") { rowOf(alarms, "东区一号公厕第三卫生间一键求助") != null }
        rowOf(alarms, "东区一号公厕第三卫生间一键求助")!!.performClick()
        val detail = AppDriver.nextActivity()
        assertTrue(detail is AlarmInfoDetailActivity)
        AppDriver.idleUntil(what = "the alarm detail") { "东区一号公厕第三卫生间一键求助" in AppDriver.visibleTexts(detail) }
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("告警详情", "东区一号公厕第三卫生间")))
    }

    @Test
    fun workOrderNoticeTapOpensTheWorkOrder() {
        val workOrders = workOrderTab(noticeTab())
        rowOf(workOrders, "王经理给您派发了工单：补充女厕卫生纸")!!.performClick()
        val detail = AppDriver.nextActivity()
        assertTrue(detail is WorkOrderDetailActivity)
        // The work order id comes from the notice and travels as a string extra.
        assertEquals("2", detail.intent.getStringExtra("args_work_order_id"))
    }

    @Test
    fun pushedWorkOrderShowsNotificationDotAndVoice() {
        val home = homeWithPush()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Sets the volume to 30% of the maximum with integer division; with a maximum of 15 that
        // gives 45 / 10 = 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max * 3 / 10, 0)

        publishAsWangjl("清理洗手台")
        AppDriver.idleUntil(what = "the notification") { notifications().isNotEmpty() }

        assertEquals(content, notifications().single().extras.getString(Notification.EXTRA_TEXT))
        assertTrue(home.findViewById<View>(R.id.tab_notice_dot).isShown)
        // The dot count for liby is kept as a string.
        assertEquals("1", NoticeCache.getDotCount("liby"))
        assertEquals(content, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // Announcing raises the volume to half the maximum, rounded up: (15 + 1) / 2 = 8 for a
        // maximum of 15.
        assertEquals((max + 1) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun notificationTapOpensThePushedWorkOrder() {
        homeWithPush()
        val id = publishAsWangjl("清理洗手台")
        AppDriver.idleUntil(what = "the notification") { notifications().isNotEmpty() }
        // Sending the content intent acts as a tap on the notification.
        notifications().single().contentIntent.send()
        val detail = AppDriver.nextActivity()
        assertTrue(detail is WorkOrderDetailActivity)
        assertEquals(id, detail.intent.getStringExtra("args_work_order_id"))
    }

    @Test
    fun withNoActivityAliveTheTransferActivityOpensHomeFirst() {
        val home = homeWithPush()
        val id = publishAsWangjl("清理洗手台")
        AppDriver.idleUntil(what = "the notification") { notifications().isNotEmpty() }
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Both home and the launcher activity are paused, stopped and destroyed, so no activity of
        // the app is alive when the notification is tapped.
        for (activity in listOf(home, welcome)) {
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnStop(activity)
            instrumentation.callActivityOnDestroy(activity)
        }
        notifications().single().contentIntent.send()
        val transfer = AppDriver.nextActivity()
        assertTrue(transfer is MessageHandleTransferActivity)
        // Robolectric hands out the started activities newest first: gather them in start order
        val started = ArrayList<Intent>()
        AppDriver.idleUntil(what = "the work order") {
            // generateSequence stops at the first null, so each round takes every start pending at
            // that moment. Each round is appended to started, which keeps the order across rounds.
            started += generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
            started.any { it.component?.className == WorkOrderDetailActivity::class.java.name }
        }
        // Home is started before the work order.
        assertEquals(listOf(HomeActivity::class.java.name, WorkOrderDetailActivity::class.java.name),
            started.map { it.component!!.className })
        assertEquals(id, started.last().getStringExtra("args_work_order_id"))
        assertTrue(transfer.isFinishing)
    }

    @Test
    fun repeatedMessageIdIsCountedAndAnnouncedOnce() {
        homeWithPush()
        // m-1 is sent twice and then m-2, so deduplication by msgId should leave two counted and
        // two notifications.
        val message = """{"msgId":"m-1","msgtype":"2","content":{"workListId":"1","sendTime":"2024-01-01 08:00:00"}}"""
        // Publishes straight to the broker on the backend's port, on liby's topic, with QoS 1.
        MqttClient("tcp://127.0.0.1:${backend.brokerPort}", "test-publisher", MemoryPersistence()).run {
            connect()
            publish("/user/liby", message.toByteArray(), 1, false)
            publish("/user/liby", message.toByteArray(), 1, false)
            publish("/user/liby", message.replace("m-1", "m-2").toByteArray(), 1, false)
            disconnect()
        }
        AppDriver.idleUntil(what = "the third message") { NoticeCache.getDotCount("liby") == "2" }
        // The extra idle gives a late duplicate time to show before the counts are checked again.
        AppDriver.idleFor(300)
        assertEquals("2", NoticeCache.getDotCount("liby"))
        assertEquals(2, notifications().size)
    }

    @Test
    fun mutedVolumeIsLeftAloneAndVoiceFollowsTheSetting() {
        homeWithPush()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A volume of 0 stays 0, and with voice off nothing is spoken; the safe call also covers
        // the case where no TextToSpeech instance was ever made.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        setOpenVoiceNotify(false)
        publishAsWangjl("清理洗手台")
        AppDriver.idleUntil(what = "the notification") { notifications().isNotEmpty() }
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText })
    }

    /**
     * Set by home(), so it must be called before welcome is read.
     */
    private lateinit var welcome: Activity

    /** Starts the app from the launcher as liby, up to the home screen. */
    private fun home(): Activity {
        AppDriver.login("liby")
        welcome = AppDriver.launch()
        // check throws IllegalStateException instead of an assertion failure if home does not
        // open.
        return AppDriver.nextActivity().also { check(it is HomeActivity) }
    }

    private fun noticeTab(): Activity = home().also {
        it.findViewById<LingJiRadioButton>(R.id.tab_notice).performClick()
        AppDriver.idleFor(300)
    }

    /** Chooses the work-order page of the notice tab and waits for its list. */
    private fun workOrderTab(home: Activity): View {
        AppDriver.fragment<NoticeFragment>(home)!!.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        var page: View? = null
        AppDriver.idleUntil(what = "the work-order notices") {
            page = AppDriver.fragment<WorkOrderNoticeFragment>(home)?.view
            page?.let { rowOf(it, "王经理给您派发了工单：更换第三卫生间灯管") } != null
        }
        return page!!
    }

    /** The list row of [page] that shows [text]. */
    private fun rowOf(page: View, text: String): View? {
        // Only the rows currently laid out are searched, so a row scrolled out of view is not
        // found.
        val list = page.findViewById<RecyclerView>(R.id.base_refresh_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(R.id.content)?.text == text }
    }

    /** The texts of the list rows of [page] laid out so far, in list order. */
    private fun listTexts(page: View): List<String> {
        // Walks the views depth first and collects the text of every TextView, day headers
        // included.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(page.findViewById<RecyclerView>(R.id.base_refresh_list))
    }

    private fun unreadDot(page: View, text: String) = rowOf(page, text)!!.findViewById<View>(R.id.unread_dot).visibility

    /**
     * LocalDate.toString gives the ISO form, such as 2024-01-05.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo).toString()

    /** Starts the app on the home screen as liby and runs the push service that home started. */
    private fun homeWithPush(): Activity {
        val home = home()
        var intent: Intent? = null
        AppDriver.idleUntil(what = "the push service start") {
            // Other pending service starts are taken off the queue and dropped while waiting for
            // the push service.
            intent = shadowOf(app).nextStartedService
            intent?.component?.className == NoticeMqttService::class.java.name
        }
        // The service is created and given one start command with start id 1.
        val service = Robolectric.buildService(NoticeMqttService::class.java, intent).create().startCommand(0, 1).get()
        // The client is read from the private field mClient by reflection, so renaming that field
        // breaks this test.
        val client = NoticeMqttService::class.java.getDeclaredField("mClient").apply { isAccessible = true }
        AppDriver.idleUntil(what = "the MQTT connection") { (client.get(service) as MqttAsyncClient?)?.isConnected == true }
        AppDriver.idleFor(300)
        return home
    }

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Every user here logs in with 123456; the token is read from data.token in the reply.
     */
    private fun token(username: String) = JsonParser.parseString(post("/user/login", "username=$username&password=123456", null))
        .asJsonObject["data"].asJsonObject["token"].asString

    /** Logs in as wangjl at the stand-in server and publishes a work order to liby, over HTTP. */
    private fun publishAsWangjl(title: String): String {
        val token = token("wangjl")
        // The deadline is one hour after now, in milliseconds: 3_600_000 ms. The id returned is
        // read from data.id in the reply.
        val form = "title=${URLEncoder.encode(title, "UTF-8")}&idToilet=1001&opUsername=liby&priority=2&deadLine=" +
                (System.currentTimeMillis() + 3_600_000)
        return JsonParser.parseString(post("/workList/publishWorkList", form, token))
            .asJsonObject["data"].asJsonObject["id"].asString
    }

    private fun post(path: String, form: String, token: String?): String {
        val connection = URL(backend.server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        token?.let { connection.setRequestProperty("token", it) }
        // use closes the output stream once the form is written. Reading inputStream throws
        // IOException if the server answers with an error status.
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    private fun get(path: String, token: String): String {
        val connection = URL(backend.server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("token", token)
        // No method is set, so the request is a GET.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
