package com.belvizo.smarttoilet.toilet.detail.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ai推荐
 */
data class ToiletAiChartModel(
    @SerializedName("todayData")
    val chartDataList: MutableList<ToiletStatisticsChartModel.ChartPointModel>?
) : Serializable {
    /**
     * chartDataList is null when the JSON has no todayData.
     */
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
