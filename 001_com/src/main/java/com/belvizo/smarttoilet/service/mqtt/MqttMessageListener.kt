/*
 * Callback that receives MQTT messages carrying work order content.
 */
package com.belvizo.smarttoilet.service.mqtt

import com.belvizo.smarttoilet.service.notice.model.WorkOrderMqttContentModel

interface MqttMessageListener {

    fun onMessage(message: MqttMessageModel<WorkOrderMqttContentModel>)
}
