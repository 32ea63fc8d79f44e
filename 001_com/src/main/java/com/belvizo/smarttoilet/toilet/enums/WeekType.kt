/*
 * Maps chart x indexes 0 to 6 to weekday names in enum order. getWeekName returns an empty string
 * outside that range.
 */
package com.belvizo.smarttoilet.toilet.enums

/**
 * 星期, 按图表 x 值排列: 0 为周一, 6 为周日
 */
enum class WeekType(val weekName: String) {
    MONDAY("周一"),
    TUESDAY("周二"),
    WEDNESDAY("周三"),
    THURSDAY("周四"),
    FRIDAY("周五"),
    SATURDAY("周六"),
    SUNDAY("周日");

    companion object {
        fun getWeekName(index: Int) = values().getOrNull(index)?.weekName ?: ""
    }
}
