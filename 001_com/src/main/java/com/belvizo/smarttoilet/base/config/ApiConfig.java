package com.belvizo.smarttoilet.base.config;

/**
 * Server addresses. Each comes from a system property, read on every access, whose default points
 * at this machine: smarttoilet.base_url, smarttoilet.mqtt_host, smarttoilet.mqtt_port.
 */
public interface ApiConfig {

    default String getBaseUrl() {
        return System.getProperty("smarttoilet.base_url", "http://127.0.0.1:8080");
    }

    default String getMqttHost() {
        return System.getProperty("smarttoilet.mqtt_host", "127.0.0.1");
    }

    default String getMqttPort() {
        return System.getProperty("smarttoilet.mqtt_port", "1883");
    }
}
