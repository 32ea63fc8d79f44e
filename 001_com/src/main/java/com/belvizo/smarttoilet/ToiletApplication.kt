/*
 * Supplies the app-specific pieces that the base application's hooks ask for: the Koin modules of
 * each feature, an OkHttp builder passed through the request handler chain, a runtime configurator
 * and skin installation. Each lifecycle callback runs the superclass first and then forwards the
 * same event to AppJoint, so AppJoint sees creation, context attachment, configuration changes,
 * memory warnings and termination after the base class has handled them.
 */
package com.belvizo.smarttoilet

import android.content.Context
import android.content.res.Configuration
import com.belvizo.log.log
import com.belvizo.skin.api.SkinApi
import com.belvizo.smarttoilet.base.core.BaseToiletApplication
import com.belvizo.smarttoilet.base.di.KoinModules
import com.belvizo.smarttoilet.base.util.RuntimeEnv
import com.belvizo.smarttoilet.login.di.LoginKoinModule
import com.belvizo.smarttoilet.mine.di.MineKoinModule
import com.belvizo.smarttoilet.notice.di.noticeModule
import com.belvizo.smarttoilet.service.base.interceptor.RequestHandlerChain
import com.belvizo.smarttoilet.toilet.di.ToiletKoinModule
import com.belvizo.smarttoilet.work.di.getModule as getWorkModule
import io.github.prototypez.appjoint.AppJoint
import okhttp3.OkHttpClient
import org.koin.core.module.Module

open class ToiletApplication : BaseToiletApplication() {

    override fun onCreate() {
        super.onCreate()

        log("${javaClass.simpleName}")

        AppJoint.get().onCreate()
    }

    override fun getKoinModules(): List<Module> {
        return listOf(KoinModules.getKoinModule(),
            LoginKoinModule.getModule(),
            MineKoinModule.getModule(),
            noticeModule,
            getWorkModule(),
            ToiletKoinModule.getModule()
        )
    }

     override fun configureOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The builder returned by installInto is handed back instead of the one passed in, so the
        // base class gets whatever the chain produces.
        return RequestHandlerChain.getInstance().installInto(builder)
     }

    override fun initConfigurator() {
        // The configurator's isEnabled always returns false, so RuntimeEnv is given a flag that is
        // never on.
        RuntimeEnv.setConfigurator(AlwaysFalseCallback())
    }


    override fun initSkin() {
        SkinApi.install(this)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // AppJoint gets the same base context right after the framework attaches it.
        AppJoint.get().attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppJoint.get().onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppJoint.get().onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        AppJoint.get().onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppJoint.get().onTrimMemory(level)
    }

    class AlwaysFalseCallback : RuntimeEnv.Configurator {
        override fun isEnabled(): Boolean = false
    }
}
