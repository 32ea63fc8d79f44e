/*
 * Holds one MQTT connection for the logged-in username and feeds the work-order messages that
 * arrive into the notice service. onStartCommand decides whether to reconnect. connect builds a
 * Paho async client whose callback subscribes after each connection and hands parsed messages to
 * the main thread, where onMessage does the per-message work. mClient and mUsername are set
 * together in connect; disconnect closes and clears mClient only, and onDestroy calls it too.
 */
package com.belvizo.smarttoilet.notice.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.log.log
import com.belvizo.smarttoilet.base.api.ApiConfig
import com.belvizo.smarttoilet.base.util.BroadcastUtils
import com.belvizo.smarttoilet.base.util.json.JsonManager
import com.belvizo.smarttoilet.service.base.getLoginService
import com.belvizo.smarttoilet.service.base.getNoticeService
import com.belvizo.smarttoilet.service.mqtt.MQTT_ACCOUNT
import com.belvizo.smarttoilet.service.mqtt.MQTT_PASSWORD
import com.belvizo.smarttoilet.service.mqtt.MQTT_URL
import com.belvizo.smarttoilet.service.mqtt.MqttClientManager
import com.belvizo.smarttoilet.service.mqtt.MqttMessageListener
import com.belvizo.smarttoilet.service.mqtt.MqttMessageModel
import com.belvizo.smarttoilet.service.mqtt.toUserMqttTopic
import com.belvizo.smarttoilet.service.notice.model.WorkOrderMqttContentModel
import com.google.gson.reflect.TypeToken
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * 工单推送服务：以当前用户连接MQTT服务器并订阅其主题，收到工单消息后去重、计数、更新通知红点并提醒
 */
class NoticeMqttService : Service(), MqttMessageListener {

    /**
     * The current client and the username it was opened for; a different username at the next
     * start triggers a reconnect.
     */
    private var mClient: MqttAsyncClient? = null
    private var mUsername = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no login service or a blank username, any existing connection is kept and nothing
        // else happens.
        val username = getLoginService()?.getUsername().orEmpty()
        // 每次进入首页都会启动本服务，同一用户已连接时不再重复连接
        if (username.isNotBlank() && (mClient == null || username != mUsername)) {
            // The old client is closed before the new one is built, so at most one client is held.
            disconnect()
            connect(username)
        }
        // START_STICKY asks the system to recreate the service after it is killed. That restart
        // comes with a null intent, which this method never reads.
        return START_STICKY
    }

    private fun connect(username: String) {
        mUsername = username
        val clientId = MqttClientManager.generateClientId(username)
        // The generated client id is saved under the username before the client is created with
        // it.
        MqttClientManager.saveClientId(username, clientId)
        val client = MqttAsyncClient(ApiConfig.MQTT_URL, clientId, MemoryPersistence())
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                // Subscribing in connectComplete repeats the subscription after every automatic
                // reconnect. QoS 1 delivers at least once, so the same message can arrive more
                // than once.
                client.subscribe(username.toUserMqttTopic(), 1)
                log("工单推送，已订阅: ${username.toUserMqttTopic()}")
            }

            override fun connectionLost(cause: Throwable?) {
                log("工单推送，连接断开: ${cause?.message}")
            }

            override fun messageArrived(topic: String?, message: MqttMessage) {
                // When fromJson returns null, the message is dropped without posting anything.
                val model: MqttMessageModel<WorkOrderMqttContentModel> = JsonManager.getInstance()
                    .fromJson(String(message.payload, Charsets.UTF_8), WorkOrderMessageTypeToken().type) ?: return
                // 在主线程中处理，与界面和提醒同一线程
                ContextProvider.get().post(Runnable { onMessage(model) })
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
        val options = MqttConnectOptions().apply {
            userName = ApiConfig.MQTT_ACCOUNT
            password = ApiConfig.MQTT_PASSWORD.toCharArray()
            // 保留会话：离线期间的工单消息在重连后送达，重复送达的由消息Id去重
            isCleanSession = false
            // Paho reconnects by itself after a lost connection and then calls connectComplete
            // again with reconnect set to true.
            isAutomaticReconnect = true
        }
        // The connect call is asynchronous, and its listener only logs. mClient is assigned right
        // after the call, before the outcome is known.
        client.connect(options, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                log("工单推送，已连接: ${ApiConfig.MQTT_URL}")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                log("工单推送，连接失败: ${exception?.message}")
            }
        })
        mClient = client
    }

    override fun onMessage(message: MqttMessageModel<WorkOrderMqttContentModel>) {
        val noticeService = getNoticeService() ?: return
        // Messages without an id are dropped, since the id is the deduplication key.
        val msgId = message.msgId ?: return
        // A message already saved for this user is a redelivery, for example after a reconnect,
        // and is ignored entirely.
        if (noticeService.isNoticeMatched(mUsername, msgId)) {
            return
        }
        // The id is saved before counting, so the broadcast count includes this message.
        noticeService.saveNotice(mUsername, msgId)
        BroadcastUtils.sendIntentWithAction(
            "action_notice_module_dot_count_update",
            Intent().putExtra("args_dot_count", noticeService.getNoticeCount(mUsername))
        )
        // The reminder appears only when the content carries a work-order id; the count broadcast
        // is sent either way.
        message.content.workOrderId?.let { noticeService.showWorkOrderNotice(it) }
    }

    private fun disconnect() {
        mClient?.let {
            try {
                // Waits at most 1000 ms for the disconnect before closing. Any failure is logged,
                // and the client reference is still dropped.
                if (it.isConnected) it.disconnect().waitForCompletion(1000)
                it.close()
            } catch (e: Exception) {
                log("工单推送，断开连接失败: ${e.message}")
            }
        }
        mClient = null
    }

    override fun onDestroy() {
        disconnect()
        super.onDestroy()
    }

    /**
     * A named TypeToken subclass captures the full generic message type for the parse in
     * messageArrived.
     */
    private class WorkOrderMessageTypeToken : TypeToken<MqttMessageModel<WorkOrderMqttContentModel>>()
}
