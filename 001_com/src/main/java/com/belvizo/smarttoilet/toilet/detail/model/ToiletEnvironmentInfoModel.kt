/*
 * Groups temperature, humidity, gas and particulate readings with an overall air quality value.
 */
package com.belvizo.smarttoilet.toilet.detail.model

import java.io.Serializable

/**
 * Each reading is a nullable String, so callers must handle absent values.
 */
data class ToiletEnvironmentInfoModel(
    val temperature: String?,//温度
    val humidity: String?, //湿度
    val ammonia: String?, //氨气
    val hydrogenSulfide: String?,  //硫化氢
    val PM2Point5: String?,   //PM 2.5
    val PM1Point0: String?,   //PM 1.0
    val PM10: String?, //PM 10
    val airQuality: String? //空气质量

) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
