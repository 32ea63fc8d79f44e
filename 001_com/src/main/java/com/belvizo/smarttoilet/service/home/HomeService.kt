/*
 * ARouter provider contract that lets other modules refresh the home page, or navigate into it
 * from an Activity with an optional NavigationCallback.
 */
package com.belvizo.smarttoilet.service.home

import android.app.Activity
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider

interface HomeService : IProvider {

    /**
     * 刷新Home页面
     */
    fun refreshHome()

    /**
     * 进入Home
     */
    fun openHome(activity: Activity, callback: NavigationCallback?)
}
