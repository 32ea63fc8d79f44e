/*
 * Registers the setting service with ARouter under /settings/main. It routes to the /setting/app
 * page and reports the stored voice-notify switch.
 */
package com.belvizo.smarttoilet.setting

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.base.startNavigation
import com.belvizo.smarttoilet.service.setting.SettingService

/**
 * 设置服务实现
 */
@Route(path = "/settings/main", name = "设置服务")
class SettingServiceImpl : SettingService {

    /**
     * Nothing to prepare, because the service keeps no state of its own.
     */
    override fun init(context: Context?) {

    }

    /**
     * callback may be null and is passed straight through to the navigation.
     */
    override fun goAppSetting(activity: Activity, callback: NavigationCallback?) {
        ARouter.getInstance()
            .build("/setting/app")
            .startNavigation(activity, callback = callback)
    }

    /**
     * 工单推送据此决定是否语音提醒
     */
    override fun isVoiceNotifyEnabled(): Boolean = isOpenVoiceNotify()
}
