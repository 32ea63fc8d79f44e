package com.belvizo.smarttoilet.toilet.detail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ai推荐
 */
data class ToiletAiChartModel(
    @SerializedName("todayData", alternate = ["weekData", "monthData"])
    val chartDataList: MutableList<ToiletStatisticsChartModel.ChartPointModel>?
) : Serializable {
    /**
     * chartDataList holds the field the server fills for the asked dateType (todayData, weekData or
     * monthData), or null when the JSON has none of them.
     */
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
