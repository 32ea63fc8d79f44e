/*
 * Holds weather for the selected toilet as Gson reads it; only weatherName carries @Expose, and
 * weatherIconResId is a var, so it can be set after parsing.
 */
package com.belvizo.smarttoilet.service.weather.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 已选择厕所对应的天气信息
 *
 */
data class WeatherInfoModel(
    @Expose
    @SerializedName("weather")
    val weatherName: String,
    var weatherIconResId: Int,
    val nightTemperature: String,
    val dayTemperature: String,
    val windDirect: String,
    val windLevel: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }

}
