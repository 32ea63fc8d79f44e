/*
 * Declares the contract for opening the coming-soon page from an activity, with its title given as
 * a string resource id.
 */
package com.belvizo.smarttoilet.service.base

import android.app.Activity
import com.alibaba.android.arouter.facade.callback.NavigationCallback

interface CommingSoonRouter {
    fun goCommingSoon(
            activity: Activity,
            titleNameResId: Int,
            source: RouteSource = RouteSource.NORMAL,
            callback: NavigationCallback? = null
    )
}
