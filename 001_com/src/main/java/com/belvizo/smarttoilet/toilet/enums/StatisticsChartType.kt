/*
 * Two chart types, each carrying the title shown for its chart.
 */
package com.belvizo.smarttoilet.toilet.enums

/**
 * 统计图表类型, desc 为图表标题
 */
enum class StatisticsChartType(val desc: String) {
    TEMPERATURE("温度统计"),
    PEOPLE_TRAFFIC("人流量统计")
}
