/*
 * At application start, registers a NotificationHub listener that forwards tapped jump
 * notifications to the message handle service.
 */
package com.belvizo.msghandle

import android.app.Application
import android.content.Intent
import com.belvizo.notification.NotificationActionListener
import com.belvizo.notification.NotificationHub
import com.belvizo.notification.enums.NotificationOperation
import com.belvizo.smarttoilet.service.base.getMessageHandleService

class MessageHandleModuleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        NotificationHub.getInstance().addListener(JumpListener())
    }

    private inner class JumpListener : NotificationActionListener {
        override fun accepts(operation: NotificationOperation): Boolean {
            return NotificationOperation.JUMP == operation
        }

        override fun handle(intent: Intent) {
            // Reads the same extra keys that MessageHandleServiceImpl.release puts into its click
            // bundle; a missing extra ends handling without any call.
            val action = intent.getStringExtra("key_action") ?: return
            val content = intent.getStringExtra("key_content") ?: return
            getMessageHandleService()?.sendOpenInnerModuleMsg(action, content)
        }
    }
}
