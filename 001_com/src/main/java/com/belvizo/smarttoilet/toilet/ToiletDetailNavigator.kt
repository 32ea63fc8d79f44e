/*
 * Builds an ARouter postcard for the "/toilet/detail" route that carries the toilet id and name as
 * string extras.
 */
package com.belvizo.smarttoilet.toilet

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.smarttoilet.service.base.startNavigation

class ToiletDetailNavigator {
    companion object {
        fun openDetail(activity: Activity, toiletId: String, toiletName: String) {
            val postcard = ARouter.getInstance().build("/toilet/detail")
                .withString("args_toilet_id", toiletId)
                .withString("args_toilet_name", toiletName)
            // The activity is handed to startNavigation together with the postcard.
            postcard.startNavigation(activity)
        }
    }
}
