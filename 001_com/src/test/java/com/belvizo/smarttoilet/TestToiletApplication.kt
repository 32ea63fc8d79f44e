package com.belvizo.smarttoilet

import org.koin.core.context.stopKoin

/**
 * Robolectric instantiates this instead of the manifest's ToiletApplication (its "Test" + name
 * convention). The real application runs underneath; this only prepares the JVM host.
 */
class TestToiletApplication : ToiletApplication() {
    override fun onCreate() {
        // Robolectric creates a new Application for every test, but Koin's GlobalContext is static.
        stopKoin()
        // No dex files on the JVM for ARouter.init() to scan: hand it the route classes through its cache.
        ArouterJvm.seedRouteCache(this)
        super.onCreate()
    }
}
