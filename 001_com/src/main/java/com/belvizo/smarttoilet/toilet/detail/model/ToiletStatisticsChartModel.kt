/*
 * Describes one statistics chart: its type, title and point series for today, this week and this
 * month, which are read from the JSON keys todayData, weekData and monthData. The title defaults
 * to the default type's desc, but it is a separate var, so changing chartType leaves the title
 * unchanged.
 */
package com.belvizo.smarttoilet.toilet.detail.model

import com.google.gson.annotations.SerializedName
import com.belvizo.smarttoilet.toilet.enums.StatisticsChartType

import java.io.Serializable

/**
 * Description: 厕所统计的图表数据
 */
data class ToiletStatisticsChartModel(
        var chartType:StatisticsChartType = StatisticsChartType.PEOPLE_TRAFFIC, //图表类型
        var title:String = StatisticsChartType.PEOPLE_TRAFFIC.desc,//图表标题
        @SerializedName("todayData")
        var today:List<ChartPointModel>? = null, //今日数据
        @SerializedName("weekData")
        var week:List<ChartPointModel>? = null, //本周数据
        @SerializedName("monthData")
        var month:List<ChartPointModel>? = null, //本月数据
        var selectTabIndex: Int = 0 //当前选中的时间段
) : Serializable {
        companion object {
                private const val serialVersionUID: Long = -1
        }

        /**
         * One plotted point, read from the JSON keys x and y as floats. It is Serializable too,
         * because the outer model's lists hold these points.
         */
        data class ChartPointModel(
                @SerializedName("x")
                val time:Float, //时间节点
                @SerializedName("y")
                val value:Float //当前节点的图表数据
        ) : Serializable {
                companion object {
                        private const val serialVersionUID: Long = -1
                }
        }
}
