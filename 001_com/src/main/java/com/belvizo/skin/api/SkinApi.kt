/*
 * Starts the skin-support library without activity hooks and loads its current skin.
 */
package com.belvizo.skin.api

import android.app.Application
import skin.support.SkinCompatManager

/**
 * 换肤入口
 */
object SkinApi {

    /** 初始化换肤框架，并恢复上次使用的皮肤 */
    @JvmStatic
    fun install(application: Application) {
        SkinCompatManager.withoutActivity(application).loadSkin()
    }
}
