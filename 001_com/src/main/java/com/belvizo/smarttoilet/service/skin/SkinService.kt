/*
 * Declares an ARouter provider contract for skins: naming the current skin, applying it to an
 * Activity, and opening skin settings.
 */
package com.belvizo.smarttoilet.service.skin

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 皮肤服务
 *
 */
interface SkinService : IProvider {
    fun getSkinName(): String

    /**
     * 应用皮肤
     */
    fun applySkin(activity: Activity)

    /**
     * 打开皮肤设置页
     */
    fun launchSkinSettingActivity(activity: Activity)
}
