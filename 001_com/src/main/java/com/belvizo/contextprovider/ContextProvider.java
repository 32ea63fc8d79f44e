/*
 * Keeps the Application in a process-wide singleton that init sets, plus a Handler on the main
 * looper for posting work. get and getInstance return the same instance. Both throw
 * IllegalStateException until init has run. Each init call replaces the stored instance.
 */
package com.belvizo.contextprovider;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局 Context 提供者：应用启动时调用 {@link #init(Application)}，之后任何地方都可取得 Application。
 */
public final class ContextProvider {

    /**
     * Volatile, so that an instance set by init on one thread is seen by get on other threads.
     */
    private static volatile ContextProvider instance;

    private final Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ContextProvider(Application application) {
        this.application = application;
    }

    public static ContextProvider init(Application application) {
        instance = new ContextProvider(application);
        return instance;
    }

    public static ContextProvider get() {
        ContextProvider provider = instance;
        if (provider == null) {
            throw new IllegalStateException("ContextProvider 未初始化，请先调用 ContextProvider.init(Application)");
        }
        return provider;
    }

    public static ContextProvider getInstance() {
        return get();
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public Application getApplication() {
        return application;
    }

    /** 投递到主线程稍后执行 */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
