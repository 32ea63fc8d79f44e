/*
 * Extension properties on ApiConfig that assemble the MQTT connection settings. MQTT_URL is built
 * from MQTT_HOST and MQTT_PORT, which read ApiConfig's mqttHost and mqttPort.
 */
package com.belvizo.smarttoilet.service.mqtt

import com.belvizo.smarttoilet.base.config.ApiConfig
import com.belvizo.smarttoilet.base.util.RuntimeEnv

/**
 * @description MQTT配置
 */

val ApiConfig.MQTT_URL: String
    get() {
        return "tcp://" + this.MQTT_HOST + ":" + this.MQTT_PORT
    }

val ApiConfig.MQTT_HOST: String
    get() {
        return if (RuntimeEnv.isEnabled()) {
            mqttHost
        } else {
            mqttHost
        }
    }

val ApiConfig.MQTT_ACCOUNT: String
    get() {
        return if (RuntimeEnv.isEnabled()) {
            "MQTT_USERNAME_PLACEHOLDER"
        } else {
            "MQTT_USERNAME_PLACEHOLDER"
        }
    }

val ApiConfig.MQTT_PASSWORD: String
    get() {
        return if (RuntimeEnv.isEnabled()) {
            "MQTT_PASSWORD_PLACEHOLDER"
        } else {
            "MQTT_PASSWORD_PLACEHOLDER"
        }
    }

/**
 * The port is a String, so MQTT_URL concatenates it without any conversion.
 */
val ApiConfig.MQTT_PORT: String
    get() {
        return mqttPort
    }
