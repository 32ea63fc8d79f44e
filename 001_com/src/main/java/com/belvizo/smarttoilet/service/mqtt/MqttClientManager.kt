package com.belvizo.smarttoilet.service.mqtt

import com.belvizo.storage.KeyValueStore
import java.util.Random

/**
 * @description MQTT Client统一管理
 */
object MqttClientManager {

    @JvmStatic
    fun saveClientId(username: String, clientId: String) {
        // Writes to the same toilet_mqtt store and key that generateClientId reads.
        KeyValueStore.putString("toilet_mqtt", buildClientIdKey(username), clientId)
    }

    // Returns the stored client id, or a random one when none was saved
    @JvmStatic
    fun generateClientId(username: String): String {
        return KeyValueStore.getString(
            "toilet_mqtt",
            buildClientIdKey(username), username + "-" + Random().nextInt() * 10000
        )
    }

    /**
     * This is a per-user key, e.g. username u1 gives mqtt_client_id-u1, so saved ids never mix
     * between users.
     */
    private fun buildClientIdKey(username: String): String {
        return "mqtt_client_id-$username"
    }
}
