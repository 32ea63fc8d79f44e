/*
 * Pairs the people-flow chart with the temperature chart so both travel together as one
 * Serializable object.
 */
package com.belvizo.smarttoilet.toilet.detail.model

import java.io.Serializable

/**
 * 统计图
 */
data class ToiletChartModel(
   val peopleChart: ToiletStatisticsChartModel, //人流
   val tempChart: ToiletStatisticsChartModel,   //温度
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
