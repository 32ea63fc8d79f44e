/*
 * ARouter provider contract for opening the app settings screen from an Activity and reading the
 * voice-notification switch.
 */
package com.belvizo.smarttoilet.service.setting

import android.app.Activity

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider

interface SettingService : IProvider {

    /**
     * The navigation callback is optional and defaults to null.
     */
    fun goAppSetting(activity: Activity, callback: NavigationCallback? = null)

    fun isVoiceNotifyEnabled(): Boolean
}
