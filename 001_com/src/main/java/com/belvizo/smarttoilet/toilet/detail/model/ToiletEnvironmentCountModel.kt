/*
 * Holds current usage and today's visitor count, both kept as strings rather than numbers.
 */
package com.belvizo.smarttoilet.toilet.detail.model

import java.io.Serializable

data class ToiletEnvironmentCountModel(
    val currentUse: String,
    //今日人数
    val todayTraffic: String,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
