/*
 * Holds one toilet's live readings parsed from JSON: Gson maps the keys usedCount, people, nh3,
 * h2s and pm25 onto renamed properties, and the other keys must match property names exactly.
 * Every reading stays a nullable string, so callers parse numbers.
 */
package com.belvizo.smarttoilet.toilet.detail.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ToiletEnvironmentModel(
        @SerializedName("usedCount")
        val currentUse:String? = "0", //当前入厕人数
        @SerializedName("people")
        val todayTraffic:String? = "0", //今日总流量
        val temperature:String?, //温度
        val humidity:String?, //湿度
        @SerializedName("nh3")
        val ammonia:String?, //氨气
        @SerializedName("h2s")
        val hydrogenSulfide:String?, //硫化氢
        @SerializedName("pm25")
        val PM2Point5:String?, //PM 2.5
        val PM1Point0:String?, //PM 1.0
        val PM10:String?, //PM 10.0
        val airQuality:String? //空气质量
):Serializable{
        companion object {
                /**
                 * A fixed ID keeps the Java-serialized form from depending on the computed
                 * default.
                 */
                private const val serialVersionUID: Long = -1
        }
}
