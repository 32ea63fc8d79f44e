/*
 * Holds one toilet's type, name, usage, traffic, environment readings and alarm messages as
 * nullable, read-only, serializable values.
 */
package com.belvizo.smarttoilet.toilet.main.model

import com.belvizo.smarttoilet.toilet.enums.ToiletType
import java.io.Serializable

data class ToiletModel(
    val toiletId: String?,
    val type: ToiletType?,
    val toiletName: String?,
    val currentUse: String?,
    val todayTraffic: String?,
    val temperature: String?,
    val humidity: String?,
    val airQuality: String?,
    val alarmMsgList: List<String>?
) : Serializable {
    companion object {
        /**
         * A fixed UID keeps serialized forms readable after compatible field changes.
         */
        private const val serialVersionUID = -1L
    }
}
