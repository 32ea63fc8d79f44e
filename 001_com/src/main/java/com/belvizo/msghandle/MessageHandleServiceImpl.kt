/*
 * ARouter-exposed MessageHandleService that sends action requests into ActionInterceptors, or into
 * a transfer Activity started by route when no Activity is alive. release posts a notification
 * whose click extras carry action "100" and a serialized ActionContentModel. Tapping it goes
 * through MessageHandleModuleApplication's JumpListener back into sendOpenInnerModuleMsg. The
 * "100" interceptor then brings the app forward or refreshes home.
 */
package com.belvizo.msghandle

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.belvizo.app.util.getApplicationName
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.log.log
import com.belvizo.notification.BoxHolder
import com.belvizo.notification.JumpIntent
import com.belvizo.notification.NotificationHub
import com.belvizo.notification.NotificationRequest
import com.belvizo.notification.content.BigTextContent
import com.belvizo.notification.enums.NotificationImportance
import com.belvizo.notification.util.RandomUtil
import com.belvizo.smarttoilet.base.util.json.JsonManager
import com.belvizo.smarttoilet.base.util.appstate.ForegroundTracker
import com.belvizo.smarttoilet.base.util.activity.lifecycle.ActivityTracker
import com.belvizo.smarttoilet.service.msghandle.ActionContentModel
import com.belvizo.smarttoilet.service.msghandle.ActionInterceptor
import com.belvizo.smarttoilet.service.msghandle.MessageHandleService

@Route(path = "/messagehandles/main")
class MessageHandleServiceImpl : MessageHandleService {

    private var context: Context? = null

    override fun init(context: Context?) {
        // The !! makes a null context throw here. The stored field is not read elsewhere in this
        // class, which uses ContextProvider instead.
        this.context = context!!
    }

    override fun release() {
        val context = ContextProvider.get().context
        val requestObj = ActionContentModel<Any?>(
            "move_app_to_foreground",
            "empty_module", null
        )
        val json = JsonManager.getInstance().toJson(requestObj)
        // Each call draws a new id from RandomUtil, so repeated calls stack notifications unless
        // two draws collide.
        NotificationHub.getInstance()
            .showNotification(
                NotificationRequest.builder()
                    .setNotificationId(RandomUtil.nextRandomInt(99) + 1)
                    .setChannelId(context.getString(R.string.msghandle_move_to_foreground_notification_chanel_id))
                    .setChannelName(context.getString(R.string.msghandle_move_to_foreground_notification_chanel_name))
                    .setImportance(NotificationImportance.LOW)
                    .setStyle(
                        BigTextContent(
                            context.getApplicationName(),
                            context.getString(R.string.msghandle_move_to_foreground_notification_chanel_content),
                            BoxHolder(R.drawable.ic_notification_icon)
                        )
                    )
                    .setClickIntent(
                        JumpIntent.create(
                            context,
                            Bundle().apply {
                                // Action "100" is the one that the built-in interceptor in
                                // ActionInterceptors claims, and these keys are what JumpListener
                                // reads back.
                                putString("key_action", "100")
                                putString("key_content", json)
                            }
                        )
                    )
                    .setSilent(false)
                    .setSound(false)
                    .setVibrate(false)
                    .setLights(false)
                    .build()
            )
    }

    override fun sendOpenInnerModuleMsg(globalType: String, funcType: String, data: Any?) {
        val requestObj = ActionContentModel<Any?>(globalType, funcType, data)
        val json = JsonManager.getInstance().toJson(requestObj)
        // Wraps the three values as JSON under action "110". The built-in interceptor claims only
        // "100", so this request reaches interceptors registered through
        // registerActionInterceptor, or else the default home refresh.
        sendOpenInnerModuleMsg("110", json)
    }

    override fun sendOpenInnerModuleMsg(action: String, content: String) {
        val foregroundTracker = ForegroundTracker.getInstance()
        // With a live Activity, the request is dispatched directly against the tracker's current
        // Activity, which becomes the ActionRequest's activity.
        if (foregroundTracker.hasLiveActivities()) {
            log("msgHandle => App已启动，直接跳转")
            val currentActivity = ActivityTracker.getSharedInstance().currentActivity
            ActionInterceptors.dispatch(currentActivity, action, content)
        } else {
            log("msgHandle => App未启动，使用中转Activity进行启动")
            // With no live Activity, the action and content travel under the same extra keys to
            // the transfer route.
            startTransferActivity(action, content)
        }
    }

    override fun registerActionInterceptor(interceptor: ActionInterceptor) {
        // Goes into the one shared chain, so registration order among all callers decides which
        // matching interceptor wins.
        ActionInterceptors.register(interceptor)
    }

    private fun startTransferActivity(action: String, content: String){
        ARouter.getInstance().build("/messagehandle/transfer")
            .withString("key_action", action)
            .withString("key_content", content).navigation();
    }

}
