/*
 * Generic MQTT message envelope with an optional id, a type read by Gson from the JSON key
 * msgtype, and a typed content payload.
 */
package com.belvizo.smarttoilet.service.mqtt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MqttMessageModel<T>(
    @Expose val msgId: String?,
    @SerializedName(value = "msgtype") val msgType: String,
    val content: T
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}
