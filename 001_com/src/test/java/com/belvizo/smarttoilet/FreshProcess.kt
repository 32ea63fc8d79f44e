package com.belvizo.smarttoilet

import android.app.Application
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.notification.NotificationHub
import com.belvizo.smarttoilet.base.util.VolumeController
import com.belvizo.smarttoilet.base.util.activity.lifecycle.ActivityStack
import com.belvizo.smarttoilet.base.util.activity.lifecycle.ActivityTracker
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.base.util.badge.BadgeManager
import sun.misc.Unsafe

/**
 * Robolectric runs all tests in one class loader, so the app's singletons outlive the Application
 * of the test that built them (the app itself starts in a fresh process each time). Before each
 * test's Application starts, this gives it fresh ones of the singletons that hold the Application
 * or count its activities, and lets ARouter initialise again with it (providers included).
 */
internal object FreshProcess {
    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe

    fun reset(app: Application) {
        ContextProvider.init(app)
        listOf(ActivityStack::class.java, ActivityTracker::class.java, ForegroundTracker::class.java,
            NotificationHub::class.java, VolumeController::class.java, BadgeManager::class.java).forEach(::renew)
        for (name in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter")) {
            Class.forName(name).getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").apply { isAccessible = true }.invoke(null)
    }

    /** Replaces a built instance held by the singleton's (holder's) static final field with a new one. */
    private fun renew(type: Class<*>) {
        for (holder in type.declaredClasses + type) for (field in holder.declaredFields) {
            if (field.type != type || !java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            val base = unsafe.staticFieldBase(field)
            val offset = unsafe.staticFieldOffset(field)
            if (unsafe.getObjectVolatile(base, offset) == null) continue
            unsafe.putObjectVolatile(base, offset, type.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        }
    }
}
