/*
 * Builds a per-user topic; for example, "u1" gives "/user/u1".
 */
package com.belvizo.smarttoilet.service.mqtt

fun String.toUserMqttTopic(): String {
    return "/user/" + this
}
