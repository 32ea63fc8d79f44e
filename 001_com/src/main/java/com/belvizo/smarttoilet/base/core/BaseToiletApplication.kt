package com.belvizo.smarttoilet.base.core

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.smarttoilet.base.util.activity.lifecycle.ActivityTracker
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.base.util.text.SpeechHelper
import com.belvizo.storage.KeyValueStore
import com.lzy.okgo.OkGo
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Application base: starts, in this order, the context holder, the key-value store, the app-state
 * trackers, ARouter, Koin with getKoinModules(), OkGo with the client from configureOkHttp, then
 * initConfigurator and initSkin, and the TTS engine.
 */
abstract class BaseToiletApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ContextProvider.init(this)
        KeyValueStore.init(this)
        ForegroundTracker.getInstance().init(this)
        ActivityTracker.getInstance()
        ARouter.init(this)
        startKoin {
            androidContext(this@BaseToiletApplication)
            modules(getKoinModules())
        }
        OkGo.getInstance().init(this).setOkHttpClient(configureOkHttp(OkHttpClient.Builder()).build())
        initConfigurator()
        initSkin()
        SpeechHelper.initEngine(this, null, null)
    }

    abstract fun getKoinModules(): List<Module>

    open fun configureOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    open fun initConfigurator() {
    }

    open fun initSkin() {
    }
}
