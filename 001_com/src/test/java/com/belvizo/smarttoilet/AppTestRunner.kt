package com.belvizo.smarttoilet

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric with a fresh sandbox (class loader) for every test: on a device each start of the app
 * is a new process, and the app keeps its Application in static singletons (ARouter, trackers,
 * notification hub...), which a shared sandbox would carry from one test's Application to the next.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("sandbox.of." + method.declaringClass.name + "." + method.name)
            .build()
}
