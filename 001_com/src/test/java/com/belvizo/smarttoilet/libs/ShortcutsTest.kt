/*
 * Checks the app's dynamic shortcuts and the path a shortcut takes. ShortcutProxyActivity receives
 * the shortcut intent, finishes itself and starts ShortcutService; LibsHost runs that service,
 * which passes the request to an interceptor chosen by its canHandle. The first test follows
 * work_order_publish until a message is started through MessageHandleTransferActivity. The others
 * publish a minimal shortcut and check that only the first matching interceptor runs.
 */
package com.belvizo.smarttoilet.libs

import android.content.pm.ShortcutManager
import com.belvizo.msghandle.activity.MessageHandleTransferActivity
import com.belvizo.shortcut.ShortcutInfo2
import com.belvizo.shortcut.ShortcutProxyActivity
import com.belvizo.shortcut.ShortcutRequest
import com.belvizo.shortcut.ShortcutService
import com.belvizo.shortcut.Shortcuts
import com.belvizo.shortcut.interceptor.ShortcutInterceptor
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ShortcutsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appShortcutRunsThroughTheProxyToItsInterceptor() {
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // The order matters: work_order_publish comes first, and it is the one the proxy is given
        // below.
        assertEquals(listOf("work_order_publish", "work_order"), shortcuts.map { it.id })

        // Only create is run; the proxy is already finishing after onCreate.
        val proxy = Robolectric.buildActivity(ShortcutProxyActivity::class.java, shortcuts[0].intent).create().get()
        assertTrue(proxy.isFinishing)
        LibsHost.runStarted(ShortcutService::class.java)

        // The work module's action sends the shortcut on as a message; with no screen open it goes
        // through the transfer activity.
        var started: android.content.Intent? = null
        // nextStartedActivity stays null until the start happens, so the condition keeps reading
        // until an intent appears.
        AppDriver.idleUntil(what = "the transfer activity") { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(MessageHandleTransferActivity::class.java.name, started!!.component!!.className)
        // key_content holds the message as JSON, with the shortcut's id as funcType.
        assertTrue(started!!.getStringExtra("key_content")!!.contains("\"funcType\":\"work_order_publish\""))
    }

    @Test
    fun aShortcutWithoutLongLabelOrIntentIsStillPublished() {
        // The shortcut has only an id and a short label. After the update the dynamic list is
        // exactly ["scan"], so the update replaced the two shortcuts published before.
        Shortcuts.getInstance().updateShortcuts(listOf(ShortcutInfo2.Builder(app, "scan").setShortLabel("扫码").build()))
        assertEquals(listOf("scan"), app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.map { it.id })
    }

    @Test
    fun onlyTheFirstInterceptorThatCanHandleTheTargetRuns() {
        val handled = ArrayList<String>()
        // Each interceptor claims a single target and records its name when it handles a request.
        fun interceptor(name: String, target: String) = object : ShortcutInterceptor {
            override fun canHandle(request: ShortcutRequest) = request.shortcutTarget == target
            override fun handle(request: ShortcutRequest) { handled.add(name) }
        }
        Shortcuts.getInstance().run {
            // Added in this order: the first matches only scan, and the next two both match
            // report.
            addInterceptor(interceptor("other", "scan"))
            addInterceptor(interceptor("first", "report"))
            addInterceptor(interceptor("second", "report"))
        }
        Robolectric.buildActivity(ShortcutProxyActivity::class.java, Shortcuts.getInstance().buildIntent("report")).create()
        LibsHost.runStarted(ShortcutService::class.java)
        // Only "first" ran, even though "second" also matches report.
        assertEquals(listOf("first"), handled)
    }
}
