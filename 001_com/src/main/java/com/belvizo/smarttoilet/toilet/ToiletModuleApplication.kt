/*
 * On creation, registers a broadcast receiver so that a user-logout action wipes the stored toilet
 * selection and logs that the toilet module data was cleared.
 */
package com.belvizo.smarttoilet.toilet

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belvizo.log.log
import com.belvizo.smarttoilet.base.util.BroadcastUtils

class ToiletModuleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The receiver ignores its context and intent. Any delivery of the registered action
        // clears the selection.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                ToiletSelectionStore.clearSelection()
                log("清除厕所模块数据成功")
            }
        }
        BroadcastUtils.registerActions(receiver, "action_user_logout")
    }
}
