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
import io.github.prototypez.appjoint.a_2
import okhttp3.OkHttpClient
import org.koin.core.module.Module

open class ToiletApplication : BaseToiletApplication() {

    override fun onCreate() {
        super.onCreate()

        log("${javaClass.simpleName}")

        a_2.d().a()
    }

    override fun getKoinModules(): List<Module> {
        val ilitsKoins =  listOf(KoinModules.getKoinModule(),
            LoginKoinModule.getModule(),
            MineKoinModule.getModule(),
            noticeModule,
            getWorkModule(),
            ToiletKoinModule.getModule()
        )

        return ilitsKoins
    }

     override fun configureOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return RequestHandlerChain.getInstance().installInto(builder)
     }

    override fun initConfigurator() {
        RuntimeEnv.setConfigurator(AlwaysFalseCallback())
    }


    override fun initSkin() {
        SkinApi.install(this)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        a_2.d().a(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        a_2.d().a(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        a_2.d().b()
    }

    override fun onTerminate() {
        super.onTerminate()
        a_2.d().c()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        a_2.d().a(level)
    }

    class AlwaysFalseCallback : RuntimeEnv.Configurator {
        override fun isEnabled(): Boolean = false
    }
}
