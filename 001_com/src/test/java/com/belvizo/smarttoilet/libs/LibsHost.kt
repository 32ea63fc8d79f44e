package com.belvizo.smarttoilet.libs

import android.app.ActivityManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.os.Process
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * What the system does for the libraries on a device and Robolectric leaves to the test: running the
 * services the app starts, and listing the app's own process with its importance.
 */
object LibsHost {
    private var startId = 0

    /** Takes the next service intent the app started and runs it on [running] (or a new instance of [cls]). */
    fun <T : Service> runStarted(cls: Class<T>, running: ServiceController<T>? = null): Pair<ServiceController<T>, Intent> {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            ?: throw AssertionError("no service started")
        assertEquals(cls.name, intent.component?.className)
        val controller = running ?: Robolectric.buildService(cls, intent).create()
        controller.withIntent(intent).startCommand(0, ++startId)
        return controller to intent
    }

    fun noServiceStarted() = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null

    /** The app's process as ActivityManager lists it; a device always lists the caller's own process. */
    fun appProcess(importance: Int) {
        val app = RuntimeEnvironment.getApplication()
        val info = ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), arrayOf(app.packageName))
        info.importance = importance
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
    }
}
